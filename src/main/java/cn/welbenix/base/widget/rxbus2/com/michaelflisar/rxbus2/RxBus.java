/*
 * Process-wide event bus: send pushes any object into one processor, and observe narrows that
 * stream to a single event class. RxBusBuilder uses observe to create subscriptions.
 */
package cn.welbenix.base.widget.rxbus2.com.michaelflisar.rxbus2;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * 事件总线: send 发出的事件交给所有订阅了该类型的 RxBusBuilder.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * Serialized so send can be called from several threads. A publish processor delivers to each
     * subscriber only the events sent after it subscribed.
     */
    private final FlowableProcessor<Object> processor = PublishProcessor.create().toSerialized();

    public static RxBus get() {
        return INSTANCE;
    }

    public void send(Object event) {
        processor.onNext(event);
    }

    <T> Flowable<T> observe(Class<T> eventClass) {
        // ofType passes instances of eventClass, including its subclasses, and drops all other
        // events.
        return processor.ofType(eventClass);
    }
}
