/*
 * View model for a web page shown in a JS bridge WebView. The caller sets activity, backButton and
 * closeButton, then calls readIntentExtras to get the entry URL, then attachWebView. attachWebView
 * creates the WebView, configures it, registers the JS handlers, loads the URL and wires the
 * buttons. Navigation stays on the entry URL's host; links to other hosts go to an external
 * viewer. After each page load, user info is injected only when the page is on that host.
 * reportCampaignShare reports a share to the server and, on success, notifies the page and posts a
 * refresh event.
 */
package cn.welbenix.video.vm.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.welbenix.base.app.observer.BaseObserver;
import cn.welbenix.base.command.ReplyCommand;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.model.IUserInfo;
import cn.welbenix.base.model.ShareModel;
import cn.welbenix.base.utils.JSInterface;
import cn.welbenix.base.utils.RSAUtil;
import cn.welbenix.base.utils.StringUtils;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseRvVM;
import cn.welbenix.base.widget.CustomToolbar;
import cn.welbenix.base.widget.jsBridge.BridgeHandler;
import cn.welbenix.base.widget.jsBridge.BridgeWebView;
import cn.welbenix.base.widget.jsBridge.BridgeWebViewClient;
import cn.welbenix.base.widget.jsBridge.CallBackFunction;
import cn.welbenix.base.widget.jsBridge.DefaultHandler;
import cn.welbenix.video.api.CampaignApi;
import cn.welbenix.video.event.RefreshCampaignSuspensionInfoEvent;
import cn.welbenix.video.helper.UMShareHelper;
import cn.welbenix.video.helper.recommend.videolist.RecommendRecordShareNumHelper;
import cn.welbenix.video.manager.VideoSensorManager;
import cn.welbenix.video.model.campaign.CampaignShareSuccessModel;
import cn.welbenix.video.net.HttpClient;
import cn.welbenix.video.utils.GuestUtils;
import cn.welbenix.video.widgets.dialog.BottomVideoShareDialog;
import cn.welbenix.video.widgets.dialog.RecommendCampaignDialog;
import cn.welbenix.video.widgets.dialog.RecommendCampaignPriseSuccessDialog;

import com.alibaba.fastjson.JSONObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 网页的ViewModel
 */
public class BaseVideoWebViewActivityVM extends BaseRvVM {

    /**
     * Used for the intent, the fragment manager, private directories, external intents and
     * finishing. It must be set before readIntentExtras or attachWebView.
     */
    public ComBaseActivity activity;

    /**
     * Null until attachWebView runs. updateNavigation and the reportCampaignShare callback
     * dereference it.
     */
    public BridgeWebView webView;

    /**
     * Must be assigned before attachWebView, because bindToolbar sets its click listener.
     */
    public ImageView backButton;

    /**
     * Must be assigned before attachWebView. updateNavigation shows it only while the WebView has
     * history.
     */
    public ImageView closeButton;

    public CustomToolbar toolbar;

    /**
     * The entry URL. It is loaded first, and its host is the reference for isSameHostAsEntry.
     */
    public String webUrl;

    public int webType;

    /*
     * 从Intent获取网页参数
     */
    public void readIntentExtras() {
        // Without extras, both fields keep their current values (null and 0 initially). With
        // extras but no type key, webType becomes 1.
        if (activity.getIntent().getExtras() != null) {
            webUrl = activity.getIntent().getExtras().getString("extra_web_url");
            webType = activity.getIntent().getExtras().getInt("extra_web_type", 1);
        }
    }

    /*
     * 关联网页容器
     *
     * @param container 网页容器
     */
    public void attachWebView(ViewGroup container) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view is created and added before configureWebView, which reads its settings and
        // starts the load.
        webView = new BridgeWebView(activity, null);
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView);
        webView.setLayoutParams(params);
        container.addView(webView);
        configureWebView();
        bindToolbar(toolbar);
    }

    /*
     * 初始化网页
     */
    private void configureWebView() {
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Pages on other hosts open in the browser, without this page's JS interfaces.
                if (!url.startsWith("yy://") && !isSameHostAsEntry(url)) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The bridge client's own handling runs first; the navigation update then sees the
                // finished page.
                super.onPageFinished(view, url);
                updateNavigation();
            }

        });
        WebSettings webSettings = webView.getSettings();
        webView.setDefaultHandler(new DefaultHandler());
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setJavaScriptEnabled(true);//设置js可以执行
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setGeolocationEnabled(true);
        // Long.MAX_VALUE means the app cache size is not limited here.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setAppCachePath(activity.getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSettings.setDatabasePath(activity.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationDatabasePath(activity.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Page scripts reach this object as window.android.
        webView.addJavascriptInterface(new JSInterface(activity, webView, null), "android");
        //实现JS调用Android代码
        if (Build.VERSION.SDK_INT >= 21) {

            // Only on API 21 and later, where mixed content mode can be set.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }
        // Remote debugging is turned on only for debuggable builds on API 19 and later.
        if (Build.VERSION.SDK_INT >= 19
                && (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true); //支持webview调试
        }
        //有网络时走默认的加载方式进行加载
        if (BaseConfig.isNetworkAvailable()) {
            //根据cache-control获取数据
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //本地加载   优先使用缓存
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        //同步cookie
        CookieSyncManager.createInstance(activity);
        CookieSyncManager.getInstance().sync();

        //设置浏览器的userAgent
        String agent = webView.getSettings().getUserAgentString();
        // The app version is appended, giving "<default agent> MaoPao/<versionName>". If the
        // version name is empty, the suffix is just " MaoPao/".
        webView.getSettings().setUserAgentString(agent + " MaoPao/" + getAppVersionName(BaseConfig.getAppContext()));

        // Handlers are registered before the first load is started.
        registerJsHandlers(webView, null);

        webView.loadUrl(webUrl);
    }

    /**
     * Starts from "1.0", which is returned when the package lookup fails. Returns "" when
     * StringUtils.isEmpty rejects the version name.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "1.0";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (StringUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /*
     * 初始化工具栏
     *
     * @param toolbar 工具栏
     */
    private void bindToolbar(CustomToolbar toolbar) {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Back walks the WebView history first and finishes the activity only when there
                // is none. The click is tracked afterwards either way.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    activity.finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Close finishes the activity regardless of history.
                onCloseClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    //关闭点击
    final void onCloseClick(View v) {
        closeActivity();
    }

    /*
     *  注册JS调用Android的方法处理类
     */
    private void registerJsHandlers(BridgeWebView webView, Handler uiHandler) {

        //分享
        webView.registerHandler("webToShare", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The static flag is set before the payload is parsed, so it stays set even if
                // parsing throws.
                RecommendRecordShareNumHelper.requested = true;
                // The payload must be a JSON object. Any missing key among title, desc, link and
                // icon becomes null in the share model.
                JSONObject jsonObject = JSONObject.parseObject(data);
                final String title = jsonObject.getString("title");
                final String desc = jsonObject.getString("desc");
                final String link = jsonObject.getString("link");
                final String icon = jsonObject.getString("icon");
                BottomVideoShareDialog bottomVideoShareDialog = BottomVideoShareDialog
                        .newInstance(new ReplyCommand<>(new Consumer<BottomVideoShareDialog.BottomVideoShareEnum>() {
                            @Override
                            public void accept(@NonNull BottomVideoShareDialog.BottomVideoShareEnum bottomVideoShareEnum) throws Exception {
                                ShareModel shareModel = new ShareModel();
                                shareModel.setUrl(link);
                                shareModel.setImageUrl(icon);
                                shareModel.setTitle(title);
                                shareModel.setDescription(desc);
                                // Only these five choices share, each through the current top
                                // activity. Any other choice does nothing.
                                switch (bottomVideoShareEnum) {
                                    case WEIXIN_FRIEND:
                                        UMShareHelper.getInstance(BaseConfig.getTopActivity())
                                                .share(SHARE_MEDIA.WEIXIN, shareModel);
                                        break;
                                    case WEIXIN_CIRCLE:
                                        UMShareHelper.getInstance(BaseConfig.getTopActivity())
                                                .share(SHARE_MEDIA.WEIXIN_CIRCLE, shareModel);
                                        break;
                                    case QQ:
                                        UMShareHelper.getInstance(BaseConfig.getTopActivity())
                                                .share(SHARE_MEDIA.QQ, shareModel);
                                        break;
                                    case SINA:
                                        UMShareHelper.getInstance(BaseConfig.getTopActivity())
                                                .share(SHARE_MEDIA.SINA, shareModel);
                                        break;
                                    case QZONE:
                                        UMShareHelper.getInstance(BaseConfig.getTopActivity())
                                                .share(SHARE_MEDIA.QZONE, shareModel);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }));

                // The dialog is shown first, then configured: bottom items hidden, share row
                // visible, tools hidden.
                bottomVideoShareDialog.show(activity.getSupportFragmentManager(), "BottomShareDialog");
                bottomVideoShareDialog.setBottomItemVisiable(false, false);
                bottomVideoShareDialog.setShareVisiable(true);
                bottomVideoShareDialog.setToolVisible(false);
            }
        });

        //登录
        webView.registerHandler("webToLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The click is tracked, then login is started only if GuestUtils decides it is
                // needed. The payload is not read.
                VideoSensorManager.trackWebJoinWindow();
                GuestUtils.startLoginIfNeeded();
            }
        });

        //领取奖品
        webView.registerHandler("webActiveReceivePrize", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jsonObject = JSONObject.parseObject(data);
                // getIntValue gives 0 for a missing key, so a missing isSuccess is treated as
                // failure. A missing grade also becomes 0.
                int isSuccess = jsonObject.getIntValue("isSuccess");
                int grade = jsonObject.getIntValue("grade");//获得的奖励等级
                // Failure shows the campaign dialog with type 1. Success shows the prize dialog
                // typed by grade; for example, grade 2 calls setType(2).
                if (isSuccess == 0) {
                    RecommendCampaignDialog recommendCampaignDialog = new RecommendCampaignDialog();
                    recommendCampaignDialog.setType(1);
                    recommendCampaignDialog.show(activity.getSupportFragmentManager(), "RecommendCampaignDialog");
                } else {
                    RecommendCampaignPriseSuccessDialog recommendCampaignPriseSuccessDialog = new RecommendCampaignPriseSuccessDialog();
                    recommendCampaignPriseSuccessDialog.setType(grade);
                    recommendCampaignPriseSuccessDialog.show(activity.getSupportFragmentManager(), " RecommendCampaignPriseSuccessDialog");
                }
            }
        });
    }

    //上报分享成功
    public void reportCampaignShare() {
        JSONObject jsonObject = new JSONObject();
        // The request runs on the io scheduler and the result is handled on the main thread, so
        // the WebView is called on the UI thread.
        HttpClient.getApi(CampaignApi.class).reportShareSuccess(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CampaignShareSuccessModel>() {
                    @Override
                    public void onSuccess(CampaignShareSuccessModel model) {
                        // Only status 1 notifies the page. Other statuses and failures produce no
                        // action.
                        if (model.getStatus() == 1) {
                            // The refresh event is posted only after the page's "shareSuccess"
                            // handler calls back.
                            webView.callHandler("shareSuccess", "", new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {
                                    RefreshCampaignSuspensionInfoEvent event = new RefreshCampaignSuspensionInfoEvent();
                                    EventBus.getDefault().post(event);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    /*
     *  向Web网页传递用户信息
     */
    private void injectUserInfo(WebView webView) {
        IUserInfo iUserInfo = new IUserInfo();
        iUserInfo.setNickName(BaseConfig.getNickName());
        iUserInfo.setAvatar(BaseConfig.getAvatar());
        iUserInfo.setMobile(BaseConfig.getPhone());
        // The token falls back to the device key and is replaced by the RSA-encrypted user id when
        // encryption succeeds.
        String deviceKey = BaseConfig.getDeviceKey();
        try {
            deviceKey = RSAUtil.encrypt(String.valueOf(BaseConfig.getUserId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        iUserInfo.setToken(deviceKey);
        iUserInfo.setSign(BaseConfig.getMd5DeviceKey());
        iUserInfo.setUserId(BaseConfig.getUserId() + "");

        String json = JSONObject.toJSONString(iUserInfo);
        // The call is guarded by the existence check, so pages without window.__MAOPAO_INIT_
        // ignore it. The JSON is passed as an object literal.
        webView.loadUrl("javascript:window.__MAOPAO_INIT_ && window.__MAOPAO_INIT_(" + json + ")");
    }

    /*
     * 页面加载完成后传递用户信息并更新导航栏
     */
    private void updateNavigation() {
        // For example, if the entry is on example.com and a redirect lands on another host, no
        // user info is sent.
        if (isSameHostAsEntry(webView.getUrl())) {
            injectUserInfo(webView);
        }
        closeButton.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
    }

    private boolean isSameHostAsEntry(String url) {
        // A null URL or entry URL never matches. URLs that both lack a host count as matching.
        if (url == null || webUrl == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String entryHost = Uri.parse(webUrl).getHost();
        return host == null ? entryHost == null : host.equalsIgnoreCase(entryHost);
    }


    /*
     * 关闭当前页面
     */
    public void closeActivity() {
        activity.finish();
    }
}
