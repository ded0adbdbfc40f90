/*
 * Static logging front end over android.util.Log, one method per level.
 */
package cn.jiguang.ald.log;

import android.util.Log;

/**
 * 推送核心的日志出口，按级别写到 logcat
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String tag, String msg) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    // 致命错误：打印后由调用方决定是否继续
    public static void fatal(String tag, String msg) {
        // Concatenation also renders a null message as null; this only logs at error level and
        // returns normally, so the process keeps running.
        Log.e(tag, "[FATAL] " + msg);
    }
}
