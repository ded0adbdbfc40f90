/*
 * Adapts an RxJava Observer of BaseModel<T> responses into two callbacks: onSuccess receives the
 * unwrapped data and onRequestError receives a Throwable. onSubscribe stores the Disposable, which
 * the loading dialog's cancel listener, onError and onComplete later dispose. onNext splits by
 * response code: success passes getData to onSuccess, token expiry clears the login session,
 * need-login opens login, and any other code becomes an ApiException. Transport errors go through
 * ApiExceptionUtil.handleException; both failure paths meet in onFailure, which calls
 * onRequestError.
 */
package cn.welbenix.video.net;

import static cn.welbenix.base.app.observer.BaseObserver.CODE_NEED_LOGIN;
import static cn.welbenix.base.app.observer.BaseObserver.CODE_SUCCESS;
import static cn.welbenix.base.app.observer.BaseObserver.CODE_TOKEN_EXPIRED;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.CallSuper;

import cn.welbenix.base.app.BaseModel;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.network.exception.ApiException;
import cn.welbenix.base.network.exception.ApiExceptionUtil;
import cn.welbenix.base.utils.L;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.widget.ProgressHUD;
import cn.welbenix.video.event.CloseMainDrawerEvent;
import cn.welbenix.video.utils.GuestUtils;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.welbenix.videoformation.manager.ShortVideoManager;
import com.welbenix.videoformation.widgets.dialog.VideoProgressHUD;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * desc  : 视频服务 base baseobserver
 */
public abstract class BaseObserver<T> implements Observer<BaseModel<T>> {

    private static final String TAG="BaseObserver";

    /**
     * Set in onSubscribe; the cancel listener, onError and onComplete all read it, so they rely on
     * onSubscribe having run first.
     */
    private Disposable disposable;

    private Context context;

    /**
     * 构造
     * @param activity activity
     */
    public BaseObserver(Activity activity) {
        // Building with only an Activity always shows the loading dialog, with a null message.
        this(activity, true);
    }

    /**
     * Leaves context null and shows no loading dialog.
     */
    public BaseObserver(){

    }

    public BaseObserver(Context context,boolean isShowLoading) {
        this(context, isShowLoading, null);
    }

    public BaseObserver(Context context,boolean isShowLoading, String loadingMsg) {
        this.context = context;
        // The dialog appears as soon as the observer is constructed, before any subscription
        // exists.
        if (isShowLoading) {
            VideoProgressHUD.
                    showVideoLoading(context, loadingMsg, true, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling the dialog disposes the subscription, so no later result
                            // reaches onSuccess or onRequestError.
                            if (!disposable.isDisposed()) {
                                disposable.dispose();
                            }
                        }
                    });
        }
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        L.log(TAG, "onSubscribe d == " + d);
        disposable = d;
    }

    @Override
    public void onNext(@NonNull BaseModel<T> baseModel) {
        L.log(TAG, "onNext");
        // Calls ProgressHUD.dismissLast before checking the code, so it runs for success and error
        // codes alike.
        ProgressHUD.dismissLast();
        // Only code 1000 counts as success; every other code skips onSuccess.
        if (baseModel.getCode() != CODE_SUCCESS) {
            disposeCodeDataNullIng(baseModel);
        } else {
            // onSuccess is reached only here, once for each success-coded response.
            onSuccess(baseModel.getData());
        }
    }

    /**
     * 处理返回逻辑
     */
    private void disposeCodeDataNullIng(BaseModel<T> baseModel){
        // 30001 clears the whole session and shows a toast but never reaches onRequestError, so the
        // caller gets no failure callback.
        if (baseModel.getCode()== CODE_TOKEN_EXPIRED) {
            //用户信息已过期，重新登录
            JMessageClient.logout();
            // Steps run in this order: IM logout, drawer-close event, login state set to 0, local
            // user data cleared, toast shown, then push stopped and the alias reset.
            EventBus.getDefault().post(new CloseMainDrawerEvent());
            ShortVideoManager.getInstance().setLoginState(0);
            //清除用户信息
            GuestUtils.clearUserData();
            UIUtils.showToast("登录信息已过期，请重新登录");
            JPushInterface.stopPush(BaseConfig.getAppContext());
            JPushInterface.setAlias(BaseConfig.getAppContext(),0,"");
        } else {
            // 800001 only opens login if needed; onFailure and onRequestError are both skipped.
            if (baseModel.getCode() == CODE_NEED_LOGIN) {
                GuestUtils.startLoginIfNeeded();
            } else{
                // Any other code, for example a generic server error, is wrapped with the server's
                // own code and message, then routed through onFailure to onRequestError.
                ApiException exception = new ApiException(baseModel.getCode(), baseModel.getMsg());
                //接口请求异常，统一处理
                onFailure(exception);
            }
        }
    }


    public abstract  void onSuccess(@NonNull T t);

    public void onFail(int code, String msg){

    }

    @Override
    public void onError(@NonNull Throwable e) {
        ProgressHUD.dismissLast();
        // Disposes before reporting, so the subscription is already released when onRequestError
        // runs.
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
        disposeException(e);
    }

    /**
     * 处理请求异常
     */
    private void disposeException(Throwable e){
        // handleException turns the raw Throwable into an ApiException, so onFailure gets the same
        // exception type as on the server-code path.
        ApiException exception = ApiExceptionUtil.handleException(e);
        //接口请求异常
        onFailure(exception);
    }

    @Override
    public void onComplete() {
        L.log(TAG, "onComplete");
        // Uses VideoProgressHUD, the class the constructor used to show the dialog, while onNext
        // and onError call ProgressHUD.dismissLast.
        VideoProgressHUD.hideVideoProgress();
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Subclasses overriding this must call super, or onRequestError will not run.
     */
    @CallSuper
    public void onFailure(@NonNull Throwable e){
        L.log(TAG, "onFailure");
        onRequestError(e);
    }

    /**
     * 接口请求异常时调用
     *
     * @param e 异常
     */
    public abstract void onRequestError(@NonNull Throwable e);

}
