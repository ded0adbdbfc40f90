/*
 * Static registry that maps each bound object to a CompositeDisposable. addDisposable creates the
 * composite on first use, and unsubscribe removes and disposes it. Both are synchronized on the
 * class, so they can be called from any thread.
 */
package cn.welbenix.base.widget.rxbus2.com.michaelflisar.rxbus2.rx;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 按绑定对象保存订阅, 页面销毁时一起取消.
 */
public class RxDisposableManager {

    /**
     * An entry stays in this map until unsubscribe removes it for that object.
     */
    private static final HashMap<Object, CompositeDisposable> disposables = new HashMap<>();

    public static synchronized void addDisposable(Object boundObject, Disposable disposable) {
        CompositeDisposable composite = disposables.get(boundObject);
        if (composite == null) {
            composite = new CompositeDisposable();
            disposables.put(boundObject, composite);
        }
        composite.add(disposable);
    }

    /**
     * 取消绑定对象的所有订阅, 没有订阅时什么也不做
     */
    public static synchronized void unsubscribe(Object boundObject) {
        // Removing before disposing means a later addDisposable for the same object starts a fresh
        // composite; a disposed composite would dispose anything added to it at once.
        CompositeDisposable composite = disposables.remove(boundObject);
        if (composite != null) {
            composite.dispose();
        }
    }
}
