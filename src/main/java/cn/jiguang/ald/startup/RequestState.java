/*
 * Shared flag telling whether a request is in flight; ServiceCore.restart resets it to false.
 */
package cn.jiguang.ald.startup;

import java.util.concurrent.atomic.AtomicBoolean;

final class RequestState {
    // 有请求正在发送时为 true，发送结束（7307）时清除
    static final AtomicBoolean inProgress = new AtomicBoolean(false);

    private RequestState() {
    }
}
