/*
 * Receives parsed replies from an RxJava request and routes each one by its code. It keeps the
 * Disposable from onSubscribe so onComplete can release it. Subclasses supply only onSuccess and
 * onFailure.
 */
package cn.welbenix.base.app.observer;

import cn.welbenix.base.app.BaseModel;
import cn.welbenix.base.app.receiver.BroadcastReceiverManager;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.network.exception.ApiException;
import cn.welbenix.base.network.exception.ApiExceptionUtil;
import cn.welbenix.base.utils.L;
import cn.welbenix.base.utils.UIUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * desc  : 基础服务 observer，拆开 BaseModel：
 * 1000 成功交给 onSuccess；30001 登录过期、800001 需要登录时发出登出广播（由 AppBroadCastReceiver
 * 交给 LogoutManager 的回调），不回调 onFailure；其他 code 和请求异常都以 ApiException 交给 onFailure
 */
public abstract class BaseObserver<T> implements Observer<BaseModel<T>> {

    private static final String TAG = "BaseObserver";

    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_TOKEN_EXPIRED = 30001;
    public static final int CODE_NEED_LOGIN = 800001;

    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(BaseModel<T> baseModel) {
        // Codes match exactly: a reply with code 1001 goes to default and reaches onFailure
        // carrying 1001 and its msg, while its data is ignored.
        switch (baseModel.getCode()) {
            case CODE_SUCCESS:
                onSuccess(baseModel.getData());
                break;
            case CODE_TOKEN_EXPIRED:
                //用户信息已过期，重新登录
                UIUtils.showToast("登录信息已过期，请重新登录");
                BroadcastReceiverManager.sendLogout(BaseConfig.getAppContext());
                break;
            case CODE_NEED_LOGIN:
                BroadcastReceiverManager.sendLogout(BaseConfig.getAppContext());
                break;
            default:
                //接口请求异常，统一处理
                onFailure(new ApiException(baseModel.getCode(), baseModel.getMsg()));
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        // Logged before conversion, so the raw throwable text appears in the log even though
        // onFailure only sees the converted exception.
        L.log(TAG, "onError " + e);
        onFailure(ApiExceptionUtil.handleException(e));
    }

    @Override
    public void onComplete() {
        // Disposes only if still live, so a repeat completion or an earlier external dispose does
        // nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public abstract void onSuccess(T data);

    /**
     * 接口返回错误码或请求异常时调用，e 为 ApiException
     */
    public abstract void onFailure(Throwable e);
}
