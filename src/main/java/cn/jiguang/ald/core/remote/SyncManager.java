/*
 * Singleton whose sync stamps the current wall-clock time under its lock and logs it at debug
 * level, fetching nothing.
 */
package cn.jiguang.ald.core.remote;

import android.content.Context;

import cn.jiguang.ald.log.Logger;

/**
 * 与推送服务器的同步。服务器在这里连不上：只记下同步时间，不拉取任何数据
 */
public final class SyncManager {
    private static final String TAG = "SyncManager";
    private static final SyncManager instance = new SyncManager();

    /**
     * Milliseconds since the epoch of the latest sync; zero until the first one.
     */
    private long lastSyncTime;

    private SyncManager() {
    }

    public static SyncManager getInstance() {
        return instance;
    }

    public synchronized void sync(Context context) {
        lastSyncTime = System.currentTimeMillis();
        Logger.debug(TAG, "sync at " + lastSyncTime + " (no push server)");
    }
}
