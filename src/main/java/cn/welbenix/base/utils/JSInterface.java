/*
 * Object exposed to page JavaScript. Annotated methods are called on a WebView background thread,
 * so UI work is posted to the activity, while toasts rely on UIUtils switching threads.
 */
package cn.welbenix.base.utils;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.widget.jsBridge.BridgeWebView;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 以 "android" 名注入网页的 JS 接口：网页可取用户 id 和应用版本、弹吐司、关闭当前页面
 */
public class JSInterface {

    private RxAppCompatActivity activity;

    /**
     * Only the activity is kept, because finish needs it.
     */
    public JSInterface(RxAppCompatActivity activity, BridgeWebView webView, Handler handler) {
        this.activity = activity;
    }

    @JavascriptInterface
    public String getUserId() {
        // The id is returned as text, so a guest's id 0 reaches the page as "0".
        return String.valueOf(BaseConfig.getUserId());
    }

    @JavascriptInterface
    public String getAppVersion() {
        return AppUtils.getVersionName();
    }

    @JavascriptInterface
    public void showToast(String msg) {
        // UIUtils posts to the main thread itself, so this can run on the bridge thread.
        UIUtils.showToast(msg);
    }

    /**
     * 关闭网页所在页面
     */
    @JavascriptInterface
    public void finish() {
        // Activity.finish must run on the UI thread, hence runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
