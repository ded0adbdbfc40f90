/*
 * Runs Act0 actions later through Handlers. postDelayed and post share one lazily created handler,
 * which cancelAll clears. postToMainThread builds a new main-looper handler on each call.
 */
package cn.welbenix.video.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welbenix.videoformation.utils.ext.Act0;

public class CallUtil {

    private static Handler handler = null;

    public static void postDelayed(int delay, Act0 action) {
        if (handler == null) {
            // new Handler() binds to the calling thread's looper, so the thread of the first call
            // decides where every later shared-handler action runs.
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                action.run();
            }
        }, delay);
    }

    public static void post(Act0 act) {
        // post is simply a 10 ms delay.
        postDelayed(10, act);
    }

    /**
     * 移除所有消息
     */
    public static void cancelAll() {
        if (handler != null) {
            // A null token removes everything queued on the shared handler; actions sent through
            // postToMainThread are not affected.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * {子线程}切回{主线程}
     *
     * @param action
     */
    public static void postToMainThread(final Act0 action) {
        // The message content is ignored; handleMessage just runs the action on the main thread.
        new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                action.run();
            }
        }.sendEmptyMessage(1);
    }
}
