package cn.jiguang.ald.core;

import android.content.Context;

/**
 * 推送核心在本进程里的全局状态，由 ContextUtils.refresh 写入
 */
public final class Globals {
    // 当前进程名，用来判断消息是否发给本进程
    public static volatile String processName;
    // 应用级 Context
    public static volatile Context context;

    private Globals() {
    }
}
