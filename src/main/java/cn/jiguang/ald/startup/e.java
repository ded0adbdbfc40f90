/*
 * Singleton that owns at most one ServiceCore and the current service under one lock: a(Context)
 * creates and starts the core once, a(Service) records the service and counts the call in g.a_3,
 * and d stops the core and clears both, so the next a(Context) builds a fresh core.
 */
package cn.jiguang.ald.startup;

import android.app.Service;
import android.content.Context;

/**
 * 服务侧的启动管理：建立/停止 ServiceCore，记下所属服务
 */
public final class e {
    private static final e instance = new e();

    private ServiceCore core;
    private Service service;

    private e() {
    }

    public static e a() {
        return instance;
    }

    public synchronized void a(Context context) {
        if (core == null) {
            core = new ServiceCore(context);
            core.start();
        }
    }

    public synchronized void a(Service service) {
        this.service = service;
        g.a_3.incrementAndGet();
    }

    public synchronized void d() {
        if (core != null) {
            core.stop();
            core = null;
        }
        service = null;
    }
}
