/*
 * Returns a cover URL resized through ImageUtil.resizeUrl when both w and h are positive, and the
 * URL unchanged otherwise.
 */
package cn.welbenix.video.utils;

import cn.welbenix.base.utils.ImageUtil;

public class ImageUtils {

    /**
     * 视频封面图片裁切
     */
    public static String resizeImageUrl(String url, int x, int y, int w, int h) {
        if (w > 0 && h > 0) {
            return ImageUtil.resizeUrl(url, h, w);
        } else {
            return url;
        }
    }
}
