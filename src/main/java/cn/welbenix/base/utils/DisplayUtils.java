/*
 * Thin forwarding layer; both methods return UIUtils screen sizes in pixels unchanged.
 */
package cn.welbenix.base.utils;

import android.content.Context;

/**
 * 屏幕尺寸（像素）
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return UIUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return UIUtils.getScreenHeight(context);
    }
}
