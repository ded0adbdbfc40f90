/*
 * Tells whether a call to checkDoubleClick is the second one within an interval, showing a toast
 * on the first. Each call compares the current time with the previous call's time. The
 * constructors choose the interval and the message.
 */
package cn.welbenix.video.utils;

import android.content.Context;

import cn.welbenix.base.utils.UIUtils;

import java.util.Locale;

/**
 * 双击退出检测器
 *
 */
public class DoubleClickExitDetector {
    private Context context;

    /**
     * Starts at 0, so the first check compares against the epoch and always counts as a first
     * click.
     */
    private long lastClickTime;
    /**
     * 默认间隔（毫秒）
     */
    private static final int DEFAULT_INTERVAL = 2000;
    private int interval = DEFAULT_INTERVAL;
    /**
     * 默认提示
     */
    private static final String DEFAULT_MESSAGE_EN = "Press again to exit the program";
    private static final String DEFAULT_MESSAGE_ALT = "再按一次退出程序";
    private String message;

    public DoubleClickExitDetector(Context context, int interval, String message) {
        this.context = context;

        this.interval = interval;
        this.message = message;
    }

    public DoubleClickExitDetector(Context context) {
        // This constructor always uses the Chinese message, whereas the interval-only constructor
        // chooses by locale.
        this(context, DEFAULT_INTERVAL, DEFAULT_MESSAGE_ALT);
    }

    public DoubleClickExitDetector(Context context, int interval) {
        // Exact match with Locale.CHINA (zh_CN); any other locale, including other Chinese ones,
        // gets the English text.
        this(context, interval, Locale.CHINA.equals(Locale.getDefault()) ? DEFAULT_MESSAGE_ALT : DEFAULT_MESSAGE_EN);
    }

    public DoubleClickExitDetector(Context context, String message) {
        this(context, DEFAULT_INTERVAL, message);
    }

    /**
     * 检测
     *
     * @return true:双击退出；false:第一次点击。
     */
    public boolean checkDoubleClick() {
        long currentClickTime = System.currentTimeMillis();
        // Example: with an interval of 2000, a previous call at 10000 and a new one at 11500 gives
        // 1500, which counts as a double; a new one at 13000 does not, and shows the toast.
        boolean click = currentClickTime - lastClickTime < interval;
        // Updated on every call, so a third press soon after a double also returns true.
        lastClickTime = currentClickTime;
        if (!click) {
            UIUtils.showToast(message);
        }
        return click;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
