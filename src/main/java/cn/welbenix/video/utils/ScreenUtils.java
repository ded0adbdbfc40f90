package cn.welbenix.video.utils;

import android.view.View;

/**
 * 屏幕位置工具
 */
public class ScreenUtils {

    /**
     * 控件在屏幕上的位置，[0] 为 x，[1] 为 y
     */
    public static int[] getLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }
}
