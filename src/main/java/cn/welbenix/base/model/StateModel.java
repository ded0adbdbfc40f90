/*
 * Observable holder of a current view state and a callback. Each setState overload stores the
 * value, calls the callback method that matches it (the second overload also passes its list),
 * then calls notifyChange so bound views refresh. setCallback must be called before any setState,
 * because the callback is used without a null check.
 */
package cn.welbenix.base.model;

import android.databinding.BaseObservable;

import cn.welbenix.base.vm.OnLceCallback;

import java.util.List;

public class StateModel extends BaseObservable {

    /**
     * Starts at 0, which equals State.CONTENT, until setState is first called.
     */
    private int state;
    private OnLceCallback callback;


    public int getState() {
        return state;
    }

    public void setState(@State int state) {
        this.state = state;
        // A value outside 0 to 3 matches no case: it is still stored and still triggers
        // notifyChange, but no callback method runs.
        switch (state) {
            case State.CONTENT:
                callback.onContent();
                break;
            case State.LOADING:
                callback.onLoading();
                break;
            case State.EMPTY:
                callback.onEmpty();
                break;
            case State.ERROR:
                callback.onError();
                break;
        }
        notifyChange();//这里刷新，可以把所有界面的的数据都刷一遍，因此要通过不同的状态显示不同的界面
    }

    /**
     * The list is passed unchanged to the callback method chosen by state and is not otherwise
     * read here.
     */
    public void setState(@State int state,List<Integer> error) {
        this.state = state;
        switch (state) {
            case State.CONTENT:
                callback.onContent(error);
                break;
            case State.LOADING:
                callback.onLoading(error);
                break;
            case State.EMPTY:
                callback.onEmpty(error);
                break;
            case State.ERROR:
                callback.onError(error);
                break;
        }
        notifyChange();//这里刷新，可以把所有界面的的数据都刷一遍，因此要通过不同的状态显示不同的界面
    }

    public void setCallback(OnLceCallback callback) {
        this.callback = callback;
    }

}
