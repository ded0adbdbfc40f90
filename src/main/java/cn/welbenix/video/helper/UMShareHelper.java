/*
 * Process-wide singleton around the Umeng share SDK. getInstance rebinds it to the given Activity,
 * and share, isInstalled and onActivityResult read that Activity through a weak reference. Each of
 * them does nothing once that Activity has been collected. Only the most recent Activity is held,
 * so the helper should be obtained from the screen that is showing.
 */
package cn.welbenix.video.helper;

import android.app.Activity;
import android.content.Intent;

import cn.welbenix.base.model.ShareModel;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;

/**
 * 友盟分享
 */
public class UMShareHelper {

    private static UMShareHelper instance;

    /**
     * Weak, so the singleton does not keep a finished Activity alive.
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
     * 以网页的形式分享到指定平台
     */
    public void share(SHARE_MEDIA platform, ShareModel shareModel) {
        Activity activity = activityRef.get();
        if (activity == null || shareModel == null) {
            return;
        }
        // The share is a web card. Url, title and description are copied from ShareModel, and the
        // image URL becomes the thumbnail; no result callback is attached.
        UMWeb web = new UMWeb(shareModel.getUrl());
        web.setTitle(shareModel.getTitle());
        web.setDescription(shareModel.getDescription());
        web.setThumb(new UMImage(activity, shareModel.getImageUrl()));
        new ShareAction(activity).setPlatform(platform).withMedia(web).share();
    }

    /**
     * 对应平台的客户端是否已安装
     */
    public boolean isInstalled(SHARE_MEDIA platform) {
        Activity activity = activityRef.get();
        return activity != null && UMShareAPI.get(activity).isInstall(activity, platform);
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
