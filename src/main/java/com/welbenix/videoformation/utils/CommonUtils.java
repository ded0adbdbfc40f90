/*
 * Formats seconds as minutes and seconds; minutes never wrap into hours, so 3725 gives "62:05".
 */
package com.welbenix.videoformation.utils;

import java.util.Locale;

/**
 * 短视频模块的通用小工具
 */
public class CommonUtils {

    /**
     * 秒数格式化为 mm:ss，如 75 -> "01:15"
     */
    public static String formatDuration(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
