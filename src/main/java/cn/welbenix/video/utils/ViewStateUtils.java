/*
 * Static helpers that switch a VideoStateLayout between its loading, empty, content and error
 * views, optionally setting the empty text first.
 */
package cn.welbenix.video.utils;

import android.text.TextUtils;

import cn.welbenix.video.widgets.VideoStateLayout;

/**
 * 用于统一控制视频状态布局
 *
 */

public class ViewStateUtils {

    /**
     * 显示加载布局
     */
    public static void showLoading(VideoStateLayout layout) {
        layout.showLoading();
    }

    /**
     * 显示空布局
     *
     * @param emptyDesc 空布局描述文字
     */
    public static void showEmpty(VideoStateLayout layout, String emptyDesc) {
        // A null or empty description leaves the layout's existing empty text in place.
        if (!TextUtils.isEmpty(emptyDesc))
            layout.setEmptyDesc(emptyDesc);
        layout.showEmpty();
    }

    /**
     * 显示空布局
     */
    public static void showEmptyMessage(VideoStateLayout layout, String emptyDesc) {
        // Same steps as showEmpty, so both produce the same result.
        if (!TextUtils.isEmpty(emptyDesc))
            layout.setEmptyDesc(emptyDesc);
        layout.showEmpty();
    }

    public static void showContent(VideoStateLayout layout) {
        layout.showContent();
    }

    /**
     * 显示错误布局
     */
    public static void showError(VideoStateLayout layout) {
        layout.showError();
    }

    /**
     * 显示不带图片的空布局
     */
    public static void showEmptyWithoutImage(VideoStateLayout layout, String emptyDesc) {
        if (!TextUtils.isEmpty(emptyDesc))
            layout.setEmptyDesc(emptyDesc);
        // The image id is set to -1 before the empty view is shown, as this method's own comment
        // describes.
        layout.setEmptyImgId(-1);
        layout.showEmpty();
    }

}
