/*
 * Process-wide registry of requests keyed by id, kept in insertion order. send assigns the next id
 * starting at 1, registers the request and passes it to transmit, which only logs it. complete
 * removes a request, stores its session and result and marks it done. Map operations lock on the
 * manager, while ids come from an atomic counter.
 */
package cn.jiguang.ald.startup;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import cn.jiguang.ald.log.Logger;

/**
 * 待发送/待应答请求的登记表。推送服务器连不上，请求只登记、不真正发出
 */
final class RequestManager {
    private static final String TAG = "RequestManager";
    private static final RequestManager instance = new RequestManager();

    private final Map<Long, Request> requests = new LinkedHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);

    private RequestManager() {
    }

    static RequestManager getInstance() {
        return instance;
    }

    synchronized void add(Request request) {
        requests.put(request.id, request);
    }

    synchronized void remove(Request request) {
        requests.remove(request.id);
    }

    synchronized Request get(long id) {
        return requests.get(id);
    }

    synchronized void clear() {
        requests.clear();
    }

    /**
     * 新建一条请求并发送，retries 为超时后可重发的次数
     */
    void send(byte[] data, String path, int retries) {
        // getAndIncrement hands out 1, 2, 3 and so on, unique even when send runs on several
        // threads at once.
        Request request = new Request(nextId.getAndIncrement(), data, path, retries);
        add(request);
        // send itself holds no lock; add takes the lock for the map, and transmit runs after it.
        transmit(request);
    }

    void transmit(Request request) {
        Logger.debug(TAG, "no push connection, pending: " + request);
    }

    /**
     * 收到服务器结果：记下结果并移出登记表
     */
    synchronized void complete(long id, String sessionId, Object result) {
        Request request = requests.remove(id);
        // An unknown or already completed id is only logged, so a duplicate result changes
        // nothing.
        if (request == null) {
            Logger.warn(TAG, "no request " + id);
            return;
        }
        request.sessionId = sessionId;
        request.result = result;
        request.state = Request.STATE_DONE;
        Logger.debug(TAG, "done: " + request);
    }
}
