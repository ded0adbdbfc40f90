/*
 * Shortens counts of ten thousand or more to one decimal with a w suffix.
 */
package cn.welbenix.base.utils;

import java.util.Locale;

/**
 * 数字显示格式
 */
public class FormatUtils {

    /**
     * 计数显示：一万以下原样，以上以 w 为单位保留一位小数，例如 12345 显示 1.2w，20000 显示 2w
     */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Locale.US fixes the dot as decimal separator so the ".0" check works; rounding can reach
        // a whole number, as with 19999 giving "2.0", trimmed to 2w.
        String text = String.format(Locale.US, "%.1f", count / 10000.0);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + "w";
    }
}
