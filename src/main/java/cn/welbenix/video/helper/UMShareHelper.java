package cn.welbenix.video.helper;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;

/**
 * 友盟分享
 */
public class UMShareHelper {

    private static UMShareHelper instance;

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
     * 分享、授权的回调需要在 Activity 的 onActivityResult 里转交
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = activityRef.get();
        if (activity != null) {
            UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
        }
    }
}
