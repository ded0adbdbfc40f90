/*
 * Lazy singleton that resolves the app's picture directory, with an internal files fallback.
 */
package cn.welbenix.base.utils;

import android.content.Context;
import android.os.Environment;

import cn.welbenix.base.config.BaseConfig;

import java.io.File;

/**
 * 应用自己的媒体文件目录
 */
public class MediaStorage {

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * makes that thread-safe.
     */
    private static class Holder {
        private static final MediaStorage INSTANCE = new MediaStorage();
    }

    public static MediaStorage getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 图片目录（以 / 结尾），优先外部存储上的应用目录，不存在时创建
     */
    public String getImageDir() {
        Context context = BaseConfig.getAppContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "images");
        }
        FileUtils.makeDirs(dir);
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }
}
