/*
 * Forwards a bundle addressed to another process by broadcasting it within this app's package from
 * a dedicated handler thread. init must run first to create that thread; until then forward logs
 * and drops the message. The handler is read under the class lock, so a forward racing with init
 * sees either null or a fully built handler.
 */
package cn.jiguang.ald.core.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import cn.jiguang.ald.log.Logger;

/**
 * 把发给别的进程的消息原样转发出去（本应用包内广播）
 */
public final class MessageForwarder {
    private static final String TAG = "MessageForwarder";
    public static final String ACTION_FORWARD = "cn.jiguang.ald.intent.FORWARD";
    public static final String EXTRA_TARGET = "target";

    /**
     * Built once by init and never replaced or cleared afterwards.
     */
    private static Handler handler;

    private MessageForwarder() {
    }

    // 准备转发线程，只建一次
    public static synchronized void init() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ald-forwarder");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public static void forward(final Context context, final String target, final Bundle bundle) {
        Handler current;
        synchronized (MessageForwarder.class) {
            current = handler;
        }
        if (context == null || current == null) {
            Logger.warn(TAG, "forwarder not ready, message to " + target + " dropped");
            return;
        }
        current.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ACTION_FORWARD);
                intent.setPackage(context.getPackageName());
                intent.putExtra(EXTRA_TARGET, target);
                // A null bundle still sends the intent, carrying only the target extra.
                if (bundle != null) {
                    // putExtras copies the bundle's keys beside the target key; a bundle key named
                    // target replaces the target set just above.
                    intent.putExtras(bundle);
                }
                context.sendBroadcast(intent);
            }
        });
    }
}
