package cn.jiguang.ald.startup;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 服务启动计数
 */
public final class g {
    // PushService 进入 e.a(Service) 的次数
    public static final AtomicInteger a_3 = new AtomicInteger(0);

    private g() {
    }
}
