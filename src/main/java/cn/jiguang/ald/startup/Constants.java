/*
 * Holds the default action string dispatched after a process refresh.
 */
package cn.jiguang.ald.startup;

final class Constants {
    // 进程刷新后默认分发的动作
    static final String defaultAction = "cn.jiguang.ald.intent.REFRESH";

    private Constants() {
    }
}
