/*
 * Schedules one sync on the shared thread pool after the given delay; ThreadPool.schedule treats a
 * negative delay as zero.
 */
package cn.jiguang.ald.f;

import android.content.Context;

import cn.jiguang.ald.core.remote.SyncManager;
import cn.jiguang.ald.core.thread.ThreadPool;

/**
 * 延迟 delayMillis 毫秒后与服务器同步一次
 */
public final class k {

    private k() {
    }

    public static void a(final Context context, long delayMillis) {
        ThreadPool.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                SyncManager.getInstance().sync(context);
            }
        }, delayMillis);
    }
}
