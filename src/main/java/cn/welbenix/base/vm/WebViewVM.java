/*
 * Runs a web page screen. It reads the URL, title and page type from the launching intent's
 * bundle, builds a bridge web view inside the binding's web layout, and styles the title bar,
 * toolbar and status bar by page type. Messages posted to the WebHandle handler, which is handed
 * to the shared web view setup, are dispatched by code to progress, share data, the share panel,
 * closing, external links, close-button visibility, file chooser and title updates. Share data
 * from the page is kept in shareModel and used when the share panel opens. File chooser callbacks
 * are held until the picker result or a cancel delivers a value and clears them.
 */
package cn.welbenix.base.vm;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;

import cn.welbenix.base.R;
import cn.welbenix.base.app.BaseModel;
import cn.welbenix.base.command.ReplyCommand;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.databinding.ActivityWebviewBinding;
import cn.welbenix.base.model.JsBridgeChatModel;
import cn.welbenix.base.model.JsBridgeModel;
import cn.welbenix.base.model.JsBridgeShareModel;
import cn.welbenix.base.model.ShareModel;
import cn.welbenix.base.model.WebviewHandlerModel;
import cn.welbenix.base.utils.ActivityUtils;
import cn.welbenix.base.utils.NetworkUtils;
import cn.welbenix.base.utils.StringUtils;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.utils.WebViewUtils;
import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;
import cn.welbenix.base.view.WebViewActivity;
import cn.welbenix.base.widget.jsBridge.BridgeWebView;
import cn.welbenix.base.widget.jsBridge.CallBackFunction;
import cn.welbenix.video.helper.UMShareHelper;
import cn.welbenix.video.helper.recommend.videolist.RecommendRecordShareNumHelper;
import cn.welbenix.video.widgets.dialog.BottomVideoShareDialog;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WebViewVM extends BaseVM {
    /**
     * Request code for the image picker; handleActivityResult only acts on results carrying this
     * code.
     */
    private static final int IMAGE_REQUEST_CODE = 1;
    private String tag;
    private ActivityWebviewBinding binding;
    private WebViewActivity activity;
    /**
     * Reference to the share data captured when the panel opened, so a later handleShareData,
     * which builds a new shareModel, does not change what the open panel shares.
     */
    private ShareModel pendingShareModel;

    /**
     * Read from the bundle's "type" key and compared as a string in initViews; it stays "0" when
     * the key is missing.
     */
    private String pageType="0";//0/10/11:显示标题栏 20:白色标题栏、黑色字体 21:黄色标题栏、隐藏标题
    private String url;
    private String title;//标题
    private String extraText;
    /**
     * Time of the previous back press, used by handleBackPress to detect a double press.
     */
    private long lastBackTime;
    private String initialType;
    private WebHandle webHandle;
    private ShareModel shareModel;
    private BridgeWebView webView;
    /**
     * Pending file chooser callbacks for the single and multi forms; each is given one value and
     * then set to null so it is never answered twice.
     */
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackArray;
    public WebViewVM(WebViewActivity activity, ActivityWebviewBinding binding) {
        this.activity = activity;
        this.binding = binding;
        // The handler must exist before initViews, because loadPage passes webHandle to the web
        // view setup.
        createHandler();
        initViews();
    }

    private void createHandler() {
        webHandle = new WebHandle(activity);
    }

    private void initViews() {
        // Must run first: url, title and pageType drive the page load and all the styling below.
        readArguments();
        // Default white-on-black toolbar; the page type below may restyle it or hide it.
        binding.toolbar.setTitleTextColor(activity.getResources().getColor(R.color.color_white));
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_white);//左边返回键的图片
        binding.toolbar.setBackgroundColor(activity.getResources().getColor(R.color.black));
        binding.shareButton.setOnClickListener(new View.OnClickListener() { //分享按钮监听

            @Override
            public void onClick(View v) {
                // Passes no reply function, so sharing from this button sends nothing back to the
                // page.
                handleCallback(null);
            }
        });


        {  //Web 初始化

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Built in code with the application context and added to the web layout, rather than
            // inflated from the layout.
            webView = new BridgeWebView(BaseConfig.getAppContext(), null);

            SensorsDataAPI.sharedInstance().showUpX5WebView(webView);

            webView.setLayoutParams(params);
            binding.webLayout.addView(webView);
            // Loads only after the view is attached to the web layout.
            loadPage();
        }


        {
            // Types 0, 10 and 11 keep the toolbar, whose navigation only steps back in web
            // history. Any other type first hides the title layout and toolbar. Types 20 and 21
            // then show the title layout again, so for type "20" the else branch hides it and the
            // next block makes it visible with a white background.
            if("0".equals(pageType)||"10".equals(pageType)||"11".equals(pageType)) {
                binding.titleText.setText(title);
                activity.setupToolbar(binding.toolbar, title);
                binding.toolbar.setNavigationIcon(activity.getResources().getDrawable(R.drawable.ic_back_white));
                binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onWebGoBackClick(v);
                    }
                });
            }else{
                binding.titleLayout.setVisibility(View.GONE);
                binding.toolbar.setVisibility(View.GONE);

            }
            if(pageType.equals("20")){
               binding.titleLayout.setVisibility(View.VISIBLE);
               binding.titleLayout.setBackgroundColor(Color.parseColor("#ffffff"));
               binding.backButton.setImageResource(R.drawable.ic_back_drak);
               binding.titleText.setTextColor(Color.parseColor("#000000"));
            }
            // Type 21 uses a yellow bar with a dark back icon and hides the title text.
            if(pageType.equals("21")){
                binding.titleLayout.setVisibility(View.VISIBLE);
                binding.titleLayout.setBackgroundColor(Color.parseColor("#ffe552"));
                binding.backButton.setImageResource(R.drawable.ic_back_drak);
                binding.titleText.setTextColor(Color.parseColor("#000000"));
                binding.titleText.setVisibility(View.GONE);
            }

            // The back button steps back in history or finishes when there is none; the close
            // button always finishes.
            binding.backButton.setOnClickListener(new View.OnClickListener() { //返回上一页
                @Override
                public void onClick(View v) {
                    onCloseClick(v);
                }
            });
            binding.closeButton.setOnClickListener(new View.OnClickListener() { //关闭界面
                @Override
                public void onClick(View v) {
                    onFinishClick(v);
                }
            });
        }

        // Type 20 gets a white status bar with dark icons (the true flag); every other type,
        // including 21, gets a black status bar with light icons.
        if(pageType.equals("20")){
            binding.titleLayout.setVisibility(View.VISIBLE);
            binding.titleLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.backButton.setImageResource(R.drawable.ic_back_drak);
            binding.titleText.setTextColor(Color.parseColor("#000000"));
            StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(R.color.white), true); //状态栏文字颜色变深
        }else{
            StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(R.color.black), false);
        }

        // Only type 10 shows the error view when offline; the page load has already been started
        // above.
        if(!NetworkUtils.isConnected(activity)&&pageType.equals("10")){
            showErrorView();
        }



    }



    //点击title上的返回按钮
    final void onWebGoBackClick(View view) {
        Log.i("devlog", "do this --->>>" + webView.canGoBack());
        // Unlike onCloseClick, this does nothing when the web view has no history, so the toolbar
        // arrow never closes the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    //点击返回按钮：能后退则后退，否则关闭界面
    final void onCloseClick(View view) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }
    final void onFinishClick(View view){
        activity.finish();
    }

    //加载页面
    private void loadPage() {
        // The shared setup receives webHandle along with the view before the URL is loaded.
        WebViewUtils.setupWebView(activity, webView, webHandle, false);
        webView.loadUrl(url);
    }


    /**
     * 分享按钮、网页 showShare：弹出分享面板，分享 setShare 给出的内容，分享后回复网页
     */
    private void handleCallback(final CallBackFunction function) {
        // Captured before the dialog is shown; the panel's consumer reads pendingShareModel, not
        // shareModel.
        pendingShareModel = shareModel;
        // 网页的分享不计入短视频的分享数（面板关闭时复位）
        RecommendRecordShareNumHelper.requested = true;
        BottomVideoShareDialog dialog = BottomVideoShareDialog.newInstance(new ReplyCommand<>(
                new Consumer<BottomVideoShareDialog.BottomVideoShareEnum>() {
                    // Every platform other than WEIXIN_FRIEND must share its name with a
                    // SHARE_MEDIA constant, or valueOf throws IllegalArgumentException.
                    @Override
                    public void accept(BottomVideoShareDialog.BottomVideoShareEnum platform) {
                        // 面板只交回分享平台：微信好友为 WEIXIN，其余同名
                        handleShare(platform == BottomVideoShareDialog.BottomVideoShareEnum.WEIXIN_FRIEND
                                ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.valueOf(platform.name()), pendingShareModel);
                        // Only when opened from the page: after handing off the share, it replies
                        // with a BaseModel of code 1000 and an empty object as data, serialized by
                        // Gson.
                        if (function != null) {
                            BaseModel model = new BaseModel<>();
                            model.setCode(1000);
                            model.setData(new Object());
                            function.onCallBack(new Gson().toJson(model));
                        }
                    }
                }));
        dialog.setBottomItemVisiable(false, false);
        dialog.setToolVisible(false);
        dialog.show(activity.getSupportFragmentManager(), "BottomShareDialog");
    }

    /**
     * Each call replaces shareModel with a new one built from the page's JSON; JSON that parses to
     * null leaves the previous share data in place.
     */
    public void handleShareData(String jsonStr) {
        Log.d("webshare","data ==== "+jsonStr);
        JsBridgeShareModel jsBridgeShareModel = new Gson().fromJson(jsonStr, JsBridgeShareModel.class);
        if (jsBridgeShareModel == null) {
            return;
        }
        shareModel = new ShareModel();
        shareModel.setTitle(jsBridgeShareModel.title);
        shareModel.setImageUrl(jsBridgeShareModel.icon);
        shareModel.setDescription(jsBridgeShareModel.desc);
        shareModel.setUrl(jsBridgeShareModel.link);
        // Type "image" maps to share type 2; any other or missing type maps to 0.
        if ("image".equals(jsBridgeShareModel.type)) {
            shareModel.setType(2);
        } else {
            shareModel.setType(0);
        }
        // Anything not starting with "http" (which includes "https") is treated as an inline
        // base64 image. A null or empty dataUrl also takes this branch, where the decode fails
        // inside its try and the bitmap is null.
        if (TextUtils.isEmpty(jsBridgeShareModel.dataUrl) || !jsBridgeShareModel.dataUrl.startsWith("http")) {
            //非网络图片，这一块予以单独处理
            shareModel.setBitmap(decodeBase64Bitmap(jsBridgeShareModel.dataUrl));
        } else {
            //网络图片，统一分享的方法
            shareModel.setDataUrl(jsBridgeShareModel.dataUrl);
        }
        //前端控制是否显示分享按钮
        if (jsBridgeShareModel != null&&jsBridgeShareModel.showShare) {
            // The page can show the share button here, but nothing in this method hides it again.
            binding.shareButton.setVisibility(View.VISIBLE);
        }
    }

    public void readArguments() {
        // Arguments come from a nested bundle under the "bundle" extra, not from the intent's own
        // extras.
        Bundle bundle = activity.getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            this.url = bundle.getString("url");
            this.title = bundle.getString("title");
            // A missing "type" keeps the current default "0".
            this.pageType=bundle.getString("type", pageType);
            this.initialType=pageType;
        } else {
            // Without a bundle a fixed default address is loaded, and title and initialType stay
            // null.
            this.url = "https://www.baidu.com";
        }
    }



    /**
     * Expects a "header,payload" string and decodes the part after the first comma, so
     * "data:image/png;base64,AAAA" decodes "AAAA". A missing comma, bad base64 or null input is
     * caught and yields null, as does bytes BitmapFactory cannot decode.
     */
    public static Bitmap decodeBase64Bitmap(String src) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(src.split(",")[1], Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    private static void startActivityFromView(Intent intent, View view) {
        // Starts through the view's context; callers set FLAG_ACTIVITY_NEW_TASK on the intent.
        view.getContext().startActivity(intent);
    }

    private void handleTimestamp(long time) {

    }

    private void updateProgress(int progress) {
        // Receives the progress value posted with code 100.
        binding.progressBar.setProgress(progress);
    }
    private void validateLongValue(String value, String defaultValue) {
        try {
            Long.parseLong("" + defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleShare(SHARE_MEDIA shareMedia, ShareModel shareModel) {
        // Shares the given model, which here is the snapshot taken when the panel opened.
        UMShareHelper.getInstance(activity).share(shareMedia, shareModel);
    }


    private void showErrorView(){
        // The error layout is added to the web layout after the web view, and the title layout is
        // hidden.
        View errorView=View.inflate(activity,R.layout.layout_state_error,null);
        binding.webLayout.addView(errorView);
        binding.titleLayout.setVisibility(View.GONE);
    }

    private void openImagePicker() {

        // Opens a chooser for any openable image; handleActivityResult matches the result by
        // IMAGE_REQUEST_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(i, "Image Chooser"), IMAGE_REQUEST_CODE);

    }

    public void showUploadChooser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("请选择图片上传方式");

        // Cancelling the dialog gives null to whichever callback is pending and clears it, so the
        // web view's file request is answered and not left waiting.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }
                if (uploadCallbackArray != null) {
                    uploadCallbackArray.onReceiveValue(null);
                    uploadCallbackArray = null;
                }
            }
        });

        // The only choice opens the picker; the pending callbacks stay set until the picker result
        // arrives.
        builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openImagePicker();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    public void handleExternalUrl(final String url) {

        // The checks below run in order and the first match wins; a URL matching none of them is
        // ignored.
        Uri uri = Uri.parse(url);

        // A payment-app scheme is opened with ACTION_VIEW from the current foreground activity.
        if (uri.getScheme().contains("alipay")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ActivityUtils.getCurrentActivity().startActivity(intent);
        } else if (url.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } else if (url.contains("wx.tenpay")) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", "http://www.shandw.com");
            webView.loadUrl(url, extraHeaders);
        } else if (url.contains("apk")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            startActivityFromView(intent, webView);
        }
    }

    public void updateCloseVisibility(final String show) {

        String userId = String.valueOf(BaseConfig.getUserId());
        // Visibility follows the web view's history at the moment the message is handled: visible
        // only when canGoBack is true.
        binding.closeButton.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);

    }

    public void setUploadCallbackArray(ValueCallback<Uri[]> uploadCallbackArray) {
        // Storing before showing the chooser lets the dialog and picker result reach the callback;
        // a second request overwrites a still-pending one without answering it.
        this.uploadCallbackArray = uploadCallbackArray;
        showUploadChooser();
    }


    public void setUploadCallback(ValueCallback<Uri> uploadCallback) {
        this.uploadCallback = uploadCallback;
        showUploadChooser();
    }

    public void updateTitle(final String title) {
        // Null or empty titles are ignored, keeping the previous title on both the toolbar and the
        // title text.
        if (!TextUtils.isEmpty(title)) {
            activity.setupToolbar(binding.toolbar, title);
            binding.titleText.setText(title);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        if(requestCode == IMAGE_REQUEST_CODE) {

            // Results arriving with no pending callback are dropped.
            if (uploadCallback == null && uploadCallbackArray == null) return;

            // A cancelled or failed pick answers each pending callback with null.
            if (resultCode != Activity.RESULT_OK) {
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }
                if (uploadCallbackArray != null) {
                    uploadCallbackArray.onReceiveValue(null);
                    uploadCallbackArray = null;
                }
            }

            if (resultCode == Activity.RESULT_OK) {
                // A null result intent yields a null URI; the array callback then receives a
                // one-element array holding null.
                Uri imageUrl = (requestCode != IMAGE_REQUEST_CODE || intent == null) ? null : intent.getData();

                Log.i("devlog", "do this ----->>>>>imageUrl -- " + imageUrl);

                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(imageUrl);
                    uploadCallback = null;
                }
                if (uploadCallbackArray != null) {
                    uploadCallbackArray.onReceiveValue(new Uri[]{imageUrl});
                    uploadCallbackArray = null;
                }
            }
        }
    }

    public void handleBackPress() {
        // Two presses within 300 ms clear history and reload the starting url; otherwise a press
        // steps back or finishes. The time is stored after either branch, so presses at 0, 250 and
        // 500 ms go back once and then reload twice.
        if (System.currentTimeMillis() - lastBackTime < 300) {
            webView.clearHistory();
            webView.loadUrl(url);
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                activity.finish();
            }
        }

        lastBackTime = System.currentTimeMillis();
    }

    /**
     * Non-static inner class, so it can call this view model's methods, while the activity is held
     * only weakly.
     */
    protected class WebHandle extends Handler {
        WeakReference<RxAppCompatActivity> activityRef;

        public WebHandle(RxAppCompatActivity activity) {
            activityRef = new WeakReference<RxAppCompatActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages arriving after the activity is collected are dropped.
            if (activityRef.get() == null) return; //activity已经不存在了
            WebViewActivity activity = null;
            // If the referent is not a WebViewActivity, activity stays null and every case below
            // is skipped.
            if (activityRef.get() instanceof WebViewActivity) {
                activity = (WebViewActivity) activityRef.get();
            }
            // Codes not listed here are ignored; each case casts msg.obj, so a sender must post
            // the matching type or the cast throws.
            switch (msg.what) {
                case 100: //加载进度
                    if (activity != null) {
                        // msg.obj must be an Integer progress value.
                        updateProgress((Integer) msg.obj);
                    }
                    break;
                case 102: //分享数据
                    if (activity != null) {
                        handleShareData((String) msg.obj);
                    }
                    break;
                case 103: //分享按钮回调
                    if (activity != null) {
                        // msg.obj is the page's reply function, which receives the code-1000 reply
                        // after a platform is picked.
                        handleCallback((CallBackFunction) msg.obj);
                    }
                    break;
                case 104: //关闭当前页面
                    if (activity != null) {
                        activity.finish();
                    }
                    break;
                case 105: //外部链接
                    if (activity != null) {

                        handleExternalUrl((String) msg.obj);
                    }
                    break;
                case 106: //关闭按钮显示状态
                    if (activity != null) {
                        updateCloseVisibility((String) msg.obj);
                    }
                    break;
                case 107: //文件选择（多选回调）
                    if (activity != null) {
                        setUploadCallbackArray((ValueCallback<Uri[]>) msg.obj);
                    }
                    break;
                case 108: //文件选择（单选回调）
                    if (activity != null) {
                        setUploadCallback((ValueCallback<Uri>) msg.obj);
                    }
                    break;
                case 109: //标题
                    if (activity != null) {
                        updateTitle((String) msg.obj);
                    }
                    break;
                case 110: //进入房间
                    if (activity != null) {
                        // msg.obj must be a WebviewHandlerModel; its data string is parsed, and
                        // JSON that yields null shows a toast and stops handling.
                        WebviewHandlerModel roomModel = (WebviewHandlerModel) msg.obj;
                        String roomData = roomModel.getData();
                       CallBackFunction function = roomModel.getFunction();
                        JsBridgeModel inRoomBean = new Gson().fromJson(roomData, JsBridgeModel.class);
                        if (inRoomBean == null) {
                            UIUtils.showToast("地址为空");
                            return;
                        }
                    }
                    break;
                case 112: //进入聊天
                    if (activity != null) {
                        String chatData = (String) msg.obj;
                        // Chat data that parses to null, or whose nickname is empty, shows the
                        // failure toast.
                        JsBridgeChatModel chatModel = new Gson().fromJson(chatData, JsBridgeChatModel.class);
                        if (chatModel == null) {
                            UIUtils.showToast("进入聊天失败");
                            return;
                        }
                        if (StringUtils.isEmpty(chatModel.getNickName())) {
                            UIUtils.showToast("进入聊天失败");
                        }
                    }
                    break;
            }
        }
    }

}
