/*
 * Binder subclass that keeps a reference to the PushService that created it.
 */
package cn.jiguang.ald.c.c;

import cn.jiguang.ald.b.b;
import cn.jpush.ald.android.service.PushService;

/**
 * PushService 的 Binder，持有所属服务
 */
public final class k extends b {
    private final PushService service;

    public k(PushService service) {
        this.service = service;
    }
}
