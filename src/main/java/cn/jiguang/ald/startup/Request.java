/*
 * Mutable record of one outgoing request: fixed id, payload and path, plus retries left, state,
 * session id and result that the manager and core update.
 */
package cn.jiguang.ald.startup;

/**
 * 一条发往推送服务器的请求
 */
public final class Request {
    /**
     * States move through new, sent, acked and done; a timeout with retries left sets a request
     * back to new.
     */
    static final int STATE_NEW = 0;
    static final int STATE_SENT = 1;
    static final int STATE_ACKED = 2;
    static final int STATE_DONE = 3;

    final long id;
    final byte[] data;
    final String path;
    // 超时后还可以重发的次数
    int retries;
    int state = STATE_NEW;
    String sessionId;
    Object result;

    Request(long id, byte[] data, String path, int retries) {
        this.id = id;
        this.data = data;
        this.path = path;
        this.retries = retries;
    }

    @Override
    public String toString() {
        return "Request{id=" + id + ", path=" + path + ", state=" + state + ", retries=" + retries + "}";
    }
}
