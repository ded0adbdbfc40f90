/*
 * Debounce check that compares the current wall-clock time with a last-click timestamp kept by the
 * caller.
 */
package cn.welbenix.base.widget.pictureselector.lib.tools;

/**
 * 防止重复点击
 */
public class DoubleUtils {
    private static final long TIME = 800;

    /**
     * 距离上次点击不足 800 毫秒时为 true
     */
    public static boolean isFastDoubleClick(long lastClickTime) {
        return System.currentTimeMillis() - lastClickTime < TIME;
    }
}
