/*
 * Converts a picker result to MediaInfo, filling each missing path from the other.
 */
package cn.welbenix.base.utils;

import android.text.TextUtils;

import cn.welbenix.base.dao.MediaInfo;
import cn.welbenix.base.widget.pictureselector.lib.entity.LocalMedia;

/**
 * 媒体对象转换
 */
public class MediaUtil {

    /**
     * 选图结果转 MediaInfo：没有压缩图时压缩路径用原图，没有原图路径时用压缩路径
     */
    public static MediaInfo toMediaInfo(LocalMedia media) {
        MediaInfo info = new MediaInfo();
        String path = media.getPath();
        String compressPath = media.getCompressPath();
        // Example: path a.jpg with no compressed path gives filePath a.jpg and compressPath a.jpg.
        info.setFilePath(TextUtils.isEmpty(path) ? compressPath : path);
        info.setCompressPath(TextUtils.isEmpty(compressPath) ? path : compressPath);
        return info;
    }
}
