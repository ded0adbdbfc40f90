/*
 * Records the latest PushService and, if no process-wide context has been set yet, fills Globals
 * from that service.
 */
package cn.jiguang.ald.c.b;

import cn.jiguang.ald.core.Globals;
import cn.jiguang.ald.util.ContextUtils;
import cn.jpush.ald.android.service.PushService;

/**
 * 记下正在运行的 PushService，并保证全局 Context 已就位
 */
public final class b {
    private static volatile PushService current;

    private b() {
    }

    public static void a(PushService service) {
        current = service;
        if (Globals.context == null) {
            ContextUtils.refresh(service);
        }
    }
}
