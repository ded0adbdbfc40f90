/*
 * Sends one action into the service's action handler with an empty extras bundle, doing nothing
 * when the context or action is null.
 */
package cn.jiguang.ald.core.remote;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.ald.c.c.i;

/**
 * 把一个动作交给服务的动作处理（与 PushService.onStartCommand 走同一处理）
 */
public final class ActionDispatcher {

    private ActionDispatcher() {
    }

    public static void dispatch(Context context, String action) {
        if (context == null || action == null) {
            return;
        }
        i.a().a(context, action, new Bundle());
    }
}
