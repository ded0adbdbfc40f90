/*
 * Starts Umeng third-party authorization for login and routes its result back. A static singleton
 * holds only a weak reference to the Activity passed last to getInstance. authorize asks
 * UMShareAPI for the platform's user info and reports through the given listener. The host
 * Activity must forward its onActivityResult here so the SDK can finish. Once that Activity has
 * been collected, both calls return without doing anything.
 */
package com.teltavo.login.helper;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 友盟三方授权（登录用）
 */
public class UMShareHelper {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static UMShareHelper instance;

    /**
     * Weak, so the static singleton does not keep a finished Activity in memory.
     */
    private WeakReference<Activity> activityRef;

    private UMShareHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 每次调用都换成传入的 Activity
     */
    public static UMShareHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new UMShareHelper(activity);
        } else {
            instance.activityRef = new WeakReference<>(activity);
        }
        return instance;
    }

    /**
     * 授权并获取用户信息，结果交给 listener
     */
    public void authorize(SHARE_MEDIA platform, UMAuthListenerAdapter listener) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, listener);
    }

    /**
     * 授权回调需要在 Activity 的 onActivityResult 里转交
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = activityRef.get();
        if (activity != null) {
            UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 只需实现 onComplete 的授权监听
     */
    public abstract static class UMAuthListenerAdapter implements UMAuthListener {

        /**
         * Start, error and cancel are ignored by default, so a failed or cancelled login gives no
         * callback unless a subclass overrides them.
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public abstract void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    }
}
