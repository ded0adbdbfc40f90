/*
 * Short-named log helpers that each pass tag and message to one Logger level; Logger has no
 * verbose level, so a logs at debug like c and d, while e and i both log at info.
 */
package cn.jiguang.ald.d;

import cn.jiguang.ald.log.Logger;

/**
 * 服务里的日志简写，转到 Logger 的各级别
 */
public final class d {

    private d() {
    }

    // verbose
    public static void a(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    // debug
    public static void c(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    // debug
    public static void d(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    // info
    public static void e(String tag, String msg) {
        Logger.info(tag, msg);
    }

    // error
    public static void g(String tag, String msg) {
        Logger.error(tag, msg);
    }

    // warn
    public static void h(String tag, String msg) {
        Logger.warn(tag, msg);
    }

    // info
    public static void i(String tag, String msg) {
        Logger.info(tag, msg);
    }
}
