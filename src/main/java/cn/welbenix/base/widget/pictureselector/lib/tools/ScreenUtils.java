/*
 * Looks up the platform's status_bar_height dimension by name in the android package and returns
 * it in pixels.
 */
package cn.welbenix.base.widget.pictureselector.lib.tools;

import android.content.Context;

/**
 * 屏幕相关工具
 */
public class ScreenUtils {

    /**
     * 状态栏高度（像素），取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
