/*
 * Stand-in for JMessage's event bus (cn.jpush.im.android.eventbus.EventBus); the JMessage IM SDK
 * is not served by any public Maven repository. Like the SDK's bus, subscriber methods are found by
 * name: public one-argument methods onEvent (called on the posting thread), onEventMainThread (on
 * the main thread) and onEventBackgroundThread / onEventAsync (on a worker thread), for every
 * event whose class fits the argument type.
 */
package cn.jpush.im.android.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {

    private static final String TAG = "JMessageEventBus";
    private static final EventBus DEFAULT = new EventBus();

    private final Map<Object, List<Method>> subscribers = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.getName().startsWith("onEvent") && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers())) {
                method.setAccessible(true);
                methods.add(method);
            }
        }
        // Registering a subscriber again replaces its method list, and a subscriber with no
        // handler is accepted. The SDK's bus, which is built on greenrobot EventBus 2, throws in
        // both cases.
        subscribers.put(subscriber, methods);
    }

    public boolean isRegistered(Object subscriber) {
        return subscribers.containsKey(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        for (Map.Entry<Object, List<Method>> entry : subscribers.entrySet()) {
            final Object subscriber = entry.getKey();
            for (final Method method : entry.getValue()) {
                if (!method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                String name = method.getName();
                if (name.equals("onEventMainThread") && Looper.myLooper() != Looper.getMainLooper()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            invoke(subscriber, method, event);
                        }
                    });
                } else if (name.equals("onEventBackgroundThread") || name.equals("onEventAsync")) {
                    // Both names run on one shared worker thread, so async handlers run one at a
                    // time, and background handlers leave a posting thread even when it is not the
                    // main thread. The SDK's bus runs background handlers on a non-main posting
                    // thread and runs async handlers in parallel.
                    worker.execute(new Runnable() {
                        @Override
                        public void run() {
                            invoke(subscriber, method, event);
                        }
                    });
                } else if (name.equals("onEvent") || name.equals("onEventMainThread")) {
                    invoke(subscriber, method, event);
                }
            }
        }
    }

    private void invoke(Object subscriber, Method method, Object event) {
        // An unregistered subscriber gets nothing that was still queued for it.
        if (!subscribers.containsKey(subscriber)) {
            return;
        }
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "cannot call " + method, e);
        } catch (InvocationTargetException e) {
            Log.e(TAG, method + " failed", e.getCause());
        }
    }
}
