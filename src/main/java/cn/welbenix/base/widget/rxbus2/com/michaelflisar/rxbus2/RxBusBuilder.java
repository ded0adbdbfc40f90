/*
 * Builds a subscription to one event type on RxBus, with events delivered on the Android main
 * thread. If withBound set an object before subscribe, the disposable is registered under that
 * object in RxDisposableManager and is released when that object is unsubscribed. Otherwise the
 * caller must dispose the returned Disposable itself.
 */
package cn.welbenix.base.widget.rxbus2.com.michaelflisar.rxbus2;

import cn.welbenix.base.widget.rxbus2.com.michaelflisar.rxbus2.rx.RxDisposableManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 订阅某一类型事件的构建器, 例如
 * RxBusBuilder.create(String.class).withBound(activity).subscribe(consumer);
 * 绑定对象的订阅由 RxDisposableManager.unsubscribe(bound) 一起取消.
 */
public class RxBusBuilder<T> {

    private final Class<T> eventClass;
    /**
     * Null unless withBound was called; it only takes effect if set before subscribe.
     */
    private Object boundObject;

    private RxBusBuilder(Class<T> eventClass) {
        this.eventClass = eventClass;
    }

    public static <T> RxBusBuilder<T> create(Class<T> eventClass) {
        return new RxBusBuilder<>(eventClass);
    }

    public RxBusBuilder<T> withBound(Object boundObject) {
        this.boundObject = boundObject;
        return this;
    }

    /**
     * 在主线程接收事件
     */
    public Disposable subscribe(Consumer<T> onNext) {
        Disposable disposable = RxBus.get().observe(eventClass)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext);
        // Unbound subscriptions are not registered anywhere, so only the returned Disposable can
        // end them.
        if (boundObject != null) {
            RxDisposableManager.addDisposable(boundObject, disposable);
        }
        return disposable;
    }
}
