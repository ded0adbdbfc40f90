/*
 * Configures a bridge-enabled WebView for a host activity and routes page events and JavaScript
 * calls to that activity's Handler as numbered messages. setupWebView applies the settings,
 * installs a chrome client and a view client that share one Handler, adds a JavaScript interface,
 * and registers named bridge handlers, most of which answer the page through their callback. The
 * two client classes hold the activity and Handler only through weak references and forward
 * progress, titles, file choosers, link loads and page completion as messages. When a page
 * finishes on the same host as the first history entry, user profile fields are pushed into it as
 * JSON. releaseWebView undoes the setup before the view is discarded.
 */
package cn.welbenix.base.utils;

import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.welbenix.base.app.BaseModel;
import cn.welbenix.base.command.ReplyCommand;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.model.DiscoverCityModel;
import cn.welbenix.base.model.IUserInfo;
import cn.welbenix.base.model.JsBrideReturnModel;
import cn.welbenix.base.model.JsBridgeModel;
import cn.welbenix.base.model.WebviewHandlerModel;
import cn.welbenix.base.widget.dialog.ConfirmDialog;
import cn.welbenix.base.widget.jsBridge.BridgeHandler;
import cn.welbenix.base.widget.jsBridge.BridgeWebView;
import cn.welbenix.base.widget.jsBridge.BridgeWebViewClient;
import cn.welbenix.base.widget.jsBridge.CallBackFunction;
import cn.welbenix.base.widget.jsBridge.DefaultHandler;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.functions.Action;

import java.lang.ref.WeakReference;

public class WebViewUtils {
    /**
     * What-codes for messages posted to the Handler given to setupWebView. The Handler, not this
     * class, decides what each one does, so the values must stay distinct.
     */
    public static final int MSG_PROGRESS = 100;
    public static final int MSG_INTERCEPT_RECHARGE = 101;
    // 分享
    public static final int MSG_SHARE = 102;
    //  分享弹框
    public static final int MSG_SHOW_SHARE = 103;
    // 关闭当前页面
    public static final int MSG_FINISH_OPERA = 104;
    /**
     * obj is the URL string of any link that is not a bridge URL.
     */
    public static final int MSG_URL_OVERRIDE = 105;
    public static final int MSG_PAGE_FINISHED = 106;
    /**
     * obj is the ValueCallback<Uri[]> that the Handler must complete with the chosen files.
     */
    public static final int MSG_FILE_CHOOSER = 107;
    /**
     * obj is the single-Uri callback posted by sendUploadCallback.
     */
    public static final int MSG_FILE_CHOOSER_CALLBACK = 108;
    public static final int MSG_RECEIVED_TITLE = 109;
    // 打开小程序
    public static final int MSG_OPEN_MINI_PROGRAM = 110;
    public static final int MSG_CANCEL_REALNAME = 111;
    // 匹配聊天
    public static final int MSG_MATCH_CHAT = 112;

    /**
     * 初始化WebView缓存、视图、js交互设置
     *
     * @param forceLandScape 为true时不启用内置缩放控件
     */
    public static void setupWebView(RxAppCompatActivity activity, BridgeWebView webView, Handler handler,
                                    boolean forceLandScape) {

        // A null view leaves everything untouched. The activity is used later for directories and
        // package flags, so it must be non-null.
        if (webView == null) {
            return;
        }

        WebSettings ws = webView.getSettings();
        //设置基础的js交互处理器，
        webView.setDefaultHandler(new DefaultHandler());

        // Both clients get the same Handler. The chrome client also gets the activity because it
        // needs a fragment manager for the alert dialog.
        webView.setWebChromeClient(new X5WebChromeClient(activity, handler));
        webView.setWebViewClient(new X5ViewClient(webView, handler));


        ws.setAllowFileAccess(true);
        ws.setAppCacheEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptEnabled(true);

        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置可以支持缩放
        ws.setSupportZoom(true);
        //设置是否显示设备自带的缩放控制
        if (!forceLandScape) {
            //允许缩放
            ws.setBuiltInZoomControls(true);
        }
        //设置此属性，可任意比例缩放
        ws.setUseWideViewPort(true);
        // With multiple windows off, window.open and target links load in this same view instead
        // of asking for a new window.
        ws.setSupportMultipleWindows(false);
        //设置地理位置api
        ws.setGeolocationEnabled(true);
        // 开启Application Caches功能
        ws.setAppCacheMaxSize(Long.MAX_VALUE);

        // getDir creates each private app directory if it is absent. Mode 0 is
        // Context.MODE_PRIVATE.
        String appCachePath = activity.getDir("appcache", 0).getPath();
        ws.setAppCachePath(appCachePath);
        String databasePath = activity.getDir("databases", 0).getPath();
        ws.setDatabasePath(databasePath);
        String geolocationDatabasePath = activity.getDir("geolocation", 0).getPath();
        ws.setGeolocationDatabasePath(geolocationDatabasePath);
        ws.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // The page reaches this object as window.android, and it posts to the same Handler as the
        // bridge handlers.
        webView.addJavascriptInterface(new JSInterface(activity, webView, handler), "android");
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources. The setter exists
            // only from API 21.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Remote inspection is turned on only for API 19 and later and only when the installed
        // build is marked debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // The cache mode is chosen once, at setup. Offline, cached copies are used even when
        // stale, and the network is tried only when no copy exists.
        if (BaseConfig.isNetworkAvailable()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // createInstance has to run before getInstance, or getInstance throws.
        CookieSyncManager.createInstance(activity);  //Create a singleton CookieSyncManager within a context
        CookieSyncManager.getInstance().sync(); // 同步webview cookie
        String customUserAgent = webView.getSettings().getUserAgentString();
        // The app's version name is appended to the stock user agent so the page can tell that it
        // runs inside the app and which version it is.
        webView.getSettings().setUserAgentString(customUserAgent + " MaoPao/" + AppUtils.getVersionName());

        // Handlers are registered last, after the clients and settings are in place.
        registerJsHandlers(webView, handler);
    }

    /**
     * 注册web调用
     */
    private static void registerJsHandlers(BridgeWebView webView, Handler handler) {
        // The page is answered with code 1000 at once, then the raw data string goes to the
        // Handler as MSG_SHARE, so the reply does not wait for the share.
        webView.registerHandler("setShare", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                BaseModel model = new BaseModel<>();
                model.setCode(1000);
                model.setData(new Object());
                model.setMsg("");
                function.onCallBack(new Gson().toJson(model).toString());
                handler.obtainMessage(MSG_SHARE, data).sendToTarget();
            }

        });

        //获取用户选择的城市
        webView.registerHandler("getCityName", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                DiscoverCityModel mDiscoverCityModel = new DiscoverCityModel();
                // The reply is built from BaseConfig.getDeviceImei() with an empty second field.
                // Data sent by the page is ignored.
                DiscoverCityModel.CityModel mCityModel = new DiscoverCityModel.CityModel(BaseConfig.getDeviceImei(), "");
                mDiscoverCityModel.setData(mCityModel);
                function.onCallBack(new Gson().toJson(mDiscoverCityModel).toString());
            }
        });

        webView.registerHandler("showShare", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // No reply is sent here. The callback travels to the Handler, so the page gets an
                // answer only if the Handler invokes it.
                handler.obtainMessage(MSG_SHOW_SHARE, function).sendToTarget();
            }
        });

        webView.registerHandler("finishOpera", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Page data is ignored. Closing is left entirely to the Handler.
                handler.sendEmptyMessage(MSG_FINISH_OPERA);
            }
        });

        webView.registerHandler("openMiniProgram", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The Handler gets both the raw data and the callback. The page is also answered
                // with code 1000 right after posting, before the Handler runs.
                WebviewHandlerModel webviewHandlerModel = new WebviewHandlerModel();
                webviewHandlerModel.setData(data);
                webviewHandlerModel.setFunction(function);
                handler.obtainMessage(MSG_OPEN_MINI_PROGRAM, webviewHandlerModel).sendToTarget();

                BaseModel response = new BaseModel<>();
                response.setCode(1000);
                response.setData(new Object());
                function.onCallBack(new Gson().toJson(response).toString());
            }
        });
        //H5查询app是否安装
        webView.registerHandler("checkAppInstall", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Gson gson = new Gson();
                // Gson returns null for null or empty input, and in that case isInstall is false
                // and no package lookup happens.
                JsBridgeModel bridgeModel = gson.fromJson(data, JsBridgeModel.class);
                BaseModel response = new BaseModel<>();
                JsBrideReturnModel model = new JsBrideReturnModel();
                boolean isInstall = bridgeModel != null && AppUtils.isAppInstalled(bridgeModel.getPackageName());
                model.setInstall(isInstall);
                response.setCode(1000);
                response.setData(model);
                function.onCallBack(new Gson().toJson(response));
            }
        });

        webView.registerHandler("openApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Gson gson = new Gson();
                JsBridgeModel bridgeModel = gson.fromJson(data, JsBridgeModel.class);

                BaseModel response = new BaseModel<>();
                response.setCode(1000);
                response.setData(new Object());
                function.onCallBack(new Gson().toJson(response));
            }
        });

        webView.registerHandler("openBrowser", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Gson gson = new Gson();
                JsBridgeModel bridgeModel = gson.fromJson(data, JsBridgeModel.class);
                BaseModel response = new BaseModel<>();
                response.setCode(1000);
                response.setData(new Object());

                function.onCallBack(new Gson().toJson(response));
            }
        });

        webView.registerHandler("matchChatActivity", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // The success reply goes out first, then the raw data is posted as MSG_MATCH_CHAT.
                BaseModel baseModel = new BaseModel<>();
                baseModel.setCode(1000);
                baseModel.setData(new Object());
                function.onCallBack(new Gson().toJson(baseModel));

                handler.obtainMessage(MSG_MATCH_CHAT, data).sendToTarget();
            }
        });
    }

    /**
     * 释放WebView占用的资源
     */
    public static void releaseWebView(BridgeWebView webView) {
        // The clients are detached first so that the teardown load below sends no messages to the
        // Handler. The view then loads an empty page, drops its history and cache, and leaves its
        // parent.
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.clearCache(true);
            ((ViewGroup) webView.getParent()).removeView(webView);
            // destroy comes last, after the view has been removed from the hierarchy.
            webView.destroy();
        }
    }

    public static class X5WebChromeClient extends WebChromeClient {
        /**
         * Weak references keep this client from holding the activity alive. get() returns null
         * once the referent has been collected.
         */
        WeakReference<RxAppCompatActivity> activityRef;
        WeakReference<Handler> handlerRef;
        /**
         * Kept in a field so the cancel action can dismiss the same dialog.
         */
        private ConfirmDialog confirmDialog;

        public X5WebChromeClient(RxAppCompatActivity activity, Handler handler) {
            activityRef = new WeakReference<>(activity);
            handlerRef = new WeakReference<>(handler);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that the app owns the callback. The Handler must
            // call onReceiveValue, with null to cancel, or the page gets no result.
            handlerRef.get()
                    .obtainMessage(MSG_FILE_CHOOSER, filePathCallback)
                    .sendToTarget();
            return true;
        }

        /**
         * Only the callback is forwarded. acceptType and capture are dropped.
         */
        public void sendUploadCallback(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            handlerRef.get().obtainMessage(MSG_FILE_CHOOSER_CALLBACK, uploadMsg).sendToTarget();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // newProgress, from 0 to 100, is boxed to an Integer as the message obj.
            handlerRef.get().obtainMessage(MSG_PROGRESS, newProgress).sendToTarget();
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            handlerRef.get().obtainMessage(MSG_RECEIVED_TITLE, title).sendToTarget();
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            // The dialog shows the alert text. Confirm calls jsResult.confirm, and cancel
            // dismisses the dialog before calling jsResult.cancel. Script on the page stays
            // blocked until one of the two runs.
            confirmDialog = ConfirmDialog.newInstance(message)
                    .confirm(new ReplyCommand(new Action() {
                        @Override
                        public void run() {
                            jsResult.confirm();
                        }
                    }))
                    .cancel(new ReplyCommand(new Action() {
                        @Override
                        public void run() {
                            confirmDialog.dismiss();
                            jsResult.cancel();
                        }
                    }));
            // showAllowingStateLoss lets the alert appear even after the activity has saved its
            // state. Returning true makes the WebView wait for jsResult instead of showing its own
            // dialog.
            confirmDialog.showAllowingStateLoss(activityRef.get().getSupportFragmentManager(), "jsAlert");
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Prompts keep the default WebView behaviour.
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    public static class X5ViewClient extends BridgeWebViewClient {

        WeakReference<Handler> handlerRef;

        public X5ViewClient(BridgeWebView webView, Handler handler) {
            super(webView);
            handlerRef = new WeakReference<>(handler);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 桥接协议交给父类处理，其余链接交给Handler
            if (url.startsWith("yy://")) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            // Every other URL is reported and not loaded. Returning true stops the WebView from
            // navigating, so the page changes only if the Handler loads the URL itself.
            handlerRef.get()
                    .obtainMessage(MSG_URL_OVERRIDE, url)
                    .sendToTarget();
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Completion is posted before the injection and before the bridge client's own
            // onPageFinished.
            handlerRef.get()
                    .obtainMessage(MSG_PAGE_FINISHED, url)
                    .sendToTarget();
            // Only pages on the host of the first page get the user's keys.
            WebBackForwardList history = view.copyBackForwardList();
            // Example: if the first history entry has host A, a finished page on host A gets the
            // data and a page on host B does not. An empty history (size 0) always injects.
            if (history.getSize() == 0 || TextUtils.equals(Uri.parse(url).getHost(),
                    Uri.parse(history.getItemAtIndex(0).getUrl()).getHost())) {
                injectUserInfo(view, url);
            }
            // The parent runs after the injection, so the user data is queued into the page first.
            super.onPageFinished(view, url);
        }

        private void injectUserInfo(WebView webView, String url) {
            IUserInfo iUserInfo = new IUserInfo();

            iUserInfo.setNickName(BaseConfig.getNickName());
            iUserInfo.setAvatar(BaseConfig.getAvatar());
            iUserInfo.setMobile(BaseConfig.getPhone());

            int sex;
            // Concatenating with "" turns any value, including null, into a string. For example,
            // "0" maps to 1, "1" maps to 2, and any other value, such as "null", maps to 3.
            switch ("" + BaseConfig.getSex()) {
                case "0":
                    sex = 1;
                    break;
                case "1":
                    sex = 2;
                    break;
                default:
                    sex = 3;
                    break;
            }

            iUserInfo.setSex(sex);
            // The token starts as the device key and is replaced by the RSA-encrypted user id. If
            // encryption throws, the device key is sent instead.
            String token = BaseConfig.getDeviceKey();
            try {
                token = RSAUtil.encrypt(String.valueOf(BaseConfig.getUserId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            iUserInfo.setToken(token);
            iUserInfo.setSign(BaseConfig.getMd5DeviceKey());
            iUserInfo.setUserId(BaseConfig.getUserId() + "");
            // The script calls the page's init function only if the page defines it, so pages
            // without it do not throw. The profile is serialised with fastjson.
            webView.loadUrl("javascript:window.__MAOPAO_INIT_ && window.__MAOPAO_INIT_(" + JSONObject.toJSONString(iUserInfo) + ")");
        }
    }
}
