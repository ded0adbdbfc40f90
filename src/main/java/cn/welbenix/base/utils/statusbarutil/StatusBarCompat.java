package cn.welbenix.base.utils.statusbarutil;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色工具.
 */
public class StatusBarCompat {

    /**
     * 设置状态栏颜色, 文字颜色按背景明暗自动选择
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        // 完全透明时按浅色处理, 与白色背景一致
        boolean light = Color.alpha(statusColor) == 0 || ColorUtils.calculateLuminance(statusColor) > 0.5;
        setStatusBarColor(activity, statusColor, light);
    }

    /**
     * 设置状态栏颜色
     *
     * @param lightStatusBar true 时状态栏文字和图标为深色(用于浅色背景)
     */
    public static void setStatusBarColor(Activity activity, int statusColor, boolean lightStatusBar) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (lightStatusBar) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
