/*
 * Throttle shared by every caller: one static timestamp decides whether a click comes under 500 ms
 * after the last accepted one, whichever view it came from.
 */
package cn.welbenix.base.utils;

/**
 * 防止连续点击
 */
public class FastClickUtil {

    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * 距上次点击不足 500ms 时返回 true（这次点击应忽略）
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        // Only accepted clicks move the timestamp, so rapid taps cannot extend the blocked window.
        lastClickTime = now;
        return false;
    }
}
