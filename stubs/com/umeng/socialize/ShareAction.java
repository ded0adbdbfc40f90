// Stand-in for Umeng socialize's ShareAction (com.umeng.umsdk share-core). The Umeng SDK is not served
// by Maven Central and the WeChat/QQ/Weibo clients it hands the share to can't be had here, so
// share() completes at once: it writes what is shared to the log.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static final String TAG = "ShareAction";

    private SHARE_MEDIA platform;
    private UMWeb web;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        Log.d(TAG, "share " + platform + " " + (web == null ? "" : web.toUrl()));
    }
}
