/*
 * Holds the bound push service interface in one volatile static field.
 */
package cn.jiguang.ald.core;

import android.os.IInterface;

/**
 * 应用进程一侧对推送服务的绑定状态
 */
public final class ServiceClient {
    // 绑定成功后的服务接口，断开时为 null（见 AldServiceConnection）
    public static volatile IInterface remoteService;

    private ServiceClient() {
    }
}
