/*
 * Appends resize parameters to an image URL, choosing ? or & by whether the URL already has a
 * query.
 */
package cn.welbenix.base.utils;

import android.text.TextUtils;

/**
 * 图片地址处理
 */
public class ImageUtil {

    /**
     * 加上 OSS 图片处理参数，按宽高缩放并裁剪填满，例如 a.jpg?x-oss-process=image/resize,m_fill,h_200,w_100
     */
    public static String resizeUrl(String url, int height, int width) {
        if (TextUtils.isEmpty(url)) {
            // Null or empty URLs are returned as given.
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,m_fill,h_" + height + ",w_" + width;
    }
}
