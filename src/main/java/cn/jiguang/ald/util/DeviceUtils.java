/*
 * Builds comma-joined system and device strings from Build fields and computes the screen diagonal
 * in inches.
 */
package cn.jiguang.ald.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * 设备上报用的系统、机型和屏幕信息（不含任何设备标识）
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    // 系统版本：API 级别和系统构建号
    public static String getSystemInfo() {
        return Build.VERSION.SDK_INT + "," + Build.DISPLAY;
    }

    // 机型：厂商、品牌、设备名
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + "," + Build.BRAND + "," + Build.DEVICE;
    }

    // 屏幕对角线尺寸（英寸）
    public static double getDisplayMetric(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Non-positive densities can't give a real size, so 0 is returned.
        if (metrics.xdpi <= 0 || metrics.ydpi <= 0) {
            return 0;
        }
        // Example: 1080 px at 440 dpi is about 2.45 in wide and 2340 px at 440 dpi about 5.32 in
        // high, giving a diagonal near 5.86 in.
        double width = metrics.widthPixels / metrics.xdpi;
        double height = metrics.heightPixels / metrics.ydpi;
        return Math.sqrt(width * width + height * height);
    }
}
