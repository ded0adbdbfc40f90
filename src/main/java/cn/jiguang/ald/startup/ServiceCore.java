/*
 * Service-side core that runs MessageHandler on its own looper thread and keeps local request
 * bookkeeping. start creates the thread once and posts message 1022 right away; onHeartbeat posts
 * 1022 again four minutes later while enabled. Timed-out requests with retries left go into cache,
 * and processCache drains them to RequestManager.transmit on idle timeout or when the core is
 * enabled again. restart empties the cache, the request registry and the in-flight flag.
 */
package cn.jiguang.ald.startup;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

import cn.jiguang.ald.log.Logger;

/**
 * 服务进程里的推送核心：在自己的线程上处理 MessageHandler 收到的消息。
 * 与推送服务器的连接在这里拿不到，请求只在本地登记、超时重发和结算
 */
public final class ServiceCore {
    private static final String TAG = "ServiceCore";
    // 心跳间隔
    private static final long HEARTBEAT_INTERVAL = 4 * 60 * 1000L;

    final Context context;
    // 超时待重发的请求
    final List<Request> cache = new ArrayList<>();
    private volatile boolean enabled = true;
    private long lastHeartbeat;
    private HandlerThread thread;
    private Handler handler;

    public ServiceCore(Context context) {
        // Keeps the application context when one exists, falling back to the given context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    synchronized void start() {
        // A second call is ignored while the thread exists; after stop a new thread is started.
        if (thread != null) {
            return;
        }
        thread = new HandlerThread("ald-core");
        thread.start();
        handler = new MessageHandler(this, thread.getLooper());
        // Posted straight away, so the first 1022 doesn't wait a full interval.
        handler.sendEmptyMessage(1022);
    }

    synchronized void stop() {
        if (thread != null) {
            // quit drops messages still queued, including a delayed 1022.
            thread.quit();
            thread = null;
            handler = null;
        }
    }

    void restart() {
        Logger.info(TAG, "restart");
        synchronized (cache) {
            cache.clear();
        }
        RequestManager.getInstance().clear();
        RequestState.inProgress.set(false);
        lastHeartbeat = 0;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            processCache(cache);
        }
    }

    // 空闲超时：把积压的请求重发掉
    void onIdleTimeout() {
        processCache(cache);
    }

    void processCache(List<Request> pending) {
        // While disabled the cache is left intact, so setEnabled(true) can send it later.
        if (!enabled) {
            return;
        }
        List<Request> copy;
        synchronized (pending) {
            // Copies and clears under the lock, then transmits outside it, so a timeout adding to
            // the cache meanwhile isn't blocked or lost.
            copy = new ArrayList<>(pending);
            pending.clear();
        }
        for (Request request : copy) {
            RequestManager.getInstance().transmit(request);
        }
    }

    void onHeartbeat() {
        lastHeartbeat = System.currentTimeMillis();
        // Read once into a local, so a stop on another thread between the check and the send can't
        // make it use a null handler.
        Handler current = handler;
        if (enabled && current != null) {
            current.sendEmptyMessageDelayed(1022, HEARTBEAT_INTERVAL);
        }
    }

    void onRequestSent(long id) {
        Request request = RequestManager.getInstance().get(id);
        if (request != null) {
            request.state = Request.STATE_SENT;
        }
    }

    void onRequestTimeout(long id) {
        Request request = RequestManager.getInstance().get(id);
        if (request == null) {
            return;
        }
        // With retries at 2, the first timeout leaves 1 and re-queues, the second leaves 0 and
        // re-queues, and the third drops the request.
        if (request.retries > 0) {
            request.retries--;
            request.state = Request.STATE_NEW;
            synchronized (cache) {
                cache.add(request);
            }
        } else {
            Logger.warn(TAG, "request timed out: " + request);
            RequestManager.getInstance().remove(request);
        }
    }

    void onRequestAcked(long id) {
        Request request = RequestManager.getInstance().get(id);
        if (request != null) {
            request.state = Request.STATE_ACKED;
        }
    }

    void onRequestResult(long id, int code) {
        // The integer code is boxed and stored as the result; the session id stays null.
        RequestManager.getInstance().complete(id, null, code);
    }
}
