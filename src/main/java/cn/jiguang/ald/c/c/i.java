/*
 * Singleton that receives service actions with their extras; it ignores calls missing a context or
 * action and otherwise only logs the action and bundle at debug level.
 */
package cn.jiguang.ald.c.c;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.ald.d.d;

/**
 * 服务收到的动作（启动 Intent 的 action 和 extras）。要由推送连接执行的动作在这里只记日志
 */
public final class i {
    private static final String TAG = "ActionHandler";
    private static final i instance = new i();

    private i() {
    }

    public static i a() {
        return instance;
    }

    public void a(Context context, String action, Bundle bundle) {
        if (context == null || action == null) {
            return;
        }
        d.d(TAG, "action " + action + " (no push connection): " + bundle);
    }
}
