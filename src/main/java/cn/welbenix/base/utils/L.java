/*
 * Logcat wrappers gated by the mutable static isDebug flag; error bypasses the flag.
 */
package cn.welbenix.base.utils;

import android.util.Log;

/**
 * 日志工具：isDebug 为 false 时只保留 error
 */
public class L {

    /**
     * 调试开关，同时决定网络日志的级别
     */
    public static boolean isDebug = true;

    public static void log(String tag, String msg) {
        if (isDebug) {
            // String.valueOf turns a null message into "null", since Log rejects a null message.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * Same INFO level as log; the two are interchangeable.
     */
    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
