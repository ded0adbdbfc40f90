/*
 * Builds the outer login scene: a title bar with a back button and a label that switches login
 * mode, a container that swaps between the password and verification-code child scenes, and QQ,
 * Sina and WeChat buttons for third-party login. obtainScene caches one instance per layout id on
 * the scene root's tag. Construction binds the views, applies LoginManager theme values, then
 * creates both child scenes and shows the code scene first. A third-party click authorizes through
 * UMShareHelper, stores the returned uid and type in LoginManager, then asks the server and either
 * logs in or opens phone binding. setActivity must be called before the back or third-party
 * buttons are used, since both read activityRef.
 */
package com.teltavo.login.view.scene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.transition.R;
import android.support.transition.Transition;
import android.support.transition.TransitionInflater;
import android.support.transition.TransitionManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbenix.base.app.observer.BaseObserver;
import cn.welbenix.base.view.ZenretecToast;

import com.teltavo.login.LoginManager;
import com.teltavo.login.Navigation;
import com.teltavo.login.dao.LoginSensorsManager;
import com.teltavo.login.dao.cmd.LoginCMD;
import com.teltavo.login.event.ThirdLoginEvent;
import com.teltavo.login.helper.UMShareHelper;
import com.teltavo.login.model.LoginModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录场景：包含密码/验证码登录子场景与三方登录
 */
public class LoginBaseScene extends BaseScene implements View.OnClickListener {

    /**
     * Click codes passed to loginWithThirdParty; they differ from the login types toLoginType
     * sends to the server, where QQ is 2 rather than 1.
     */
    private static final int THIRD_QQ       = 1; //QQ 三方登录
    private static final int THIRD_SINA     = 2; //新浪登录
    private static final int THIRD_WEIXIN   = 3; //微信登录

    //布局
    private RelativeLayout titleLayout;
    private RelativeLayout threePartyLayout;
    private ImageView backView, qqView, sinaView, wechatView;
    private TextView typeText;
    private FrameLayout sceneContainer;

    //子布局(二选一)
    private LoginPasswordScene passwordScene;// 密码登录界面
    private LoginVCodeScene vcodeScene;   // 验证码登录界面
    /**
     * The state names the scene a click on typeText switches to, not the one on screen:
     * STATE_PASSWORD holds while the code scene is visible.
     */
    private static final int STATE_PASSWORD = 1;  // 当前为验证码登录，点击切换到密码登录
    private static final int STATE_VCODE = 2;// 当前为密码登录，点击切换到验证码登录
    /**
     * Starts as STATE_PASSWORD because setupChildScenes shows vcodeScene first.
     */
    private int currentState  = STATE_PASSWORD; // 当前场景

    //分享
    private UMShareHelper shareHelper;
    /**
     * Held weakly so this scene, which stays cached on the root view's tag, does not keep the
     * activity alive; get() returns null once the activity is collected.
     */
    private WeakReference<Activity> activityRef;

    /**
     * 切换动画
     */
    private Transition enterTransition;
    /**
     * Both transitions are inflated on the first switch and reused after that.
     */
    private Transition exitTransition;


    /**
     * 构造
     *
     * @param sceneRoot sceneRoot
     * @param layout layout
     */
    private LoginBaseScene (@NonNull ViewGroup sceneRoot, @NonNull View layout)
    {
        // bindViews reads sceneView, so it must follow super; setupChildScenes uses
        // sceneContainer, so it must follow bindViews.
        super(sceneRoot, layout);
        bindViews();
        setupChildScenes();
    }

    /**
     * 获取场景
     *
     * @param sceneRoot sceneRoot
     * @param layoutId  layoutId
     * @param context   context
     * @return scene
     */
    @NonNull
    public static LoginBaseScene obtainScene(@NonNull ViewGroup sceneRoot,
                                           @LayoutRes int layoutId, @NonNull Context context)
    {
        // Uses the support library's scene-cache tag key; each root holds one SparseArray mapping
        // layout id to scene, so repeated calls with the same id return the same instance without
        // inflating again.
        SparseArray<LoginBaseScene> scenes
                = (SparseArray<LoginBaseScene>) sceneRoot.getTag(R.id.transition_scene_layoutid_cache);

        if (scenes == null)
        {
            scenes = new SparseArray<>();
            sceneRoot.setTag(R.id.transition_scene_layoutid_cache, scenes);
        }

        LoginBaseScene scene = scenes.get(layoutId);
        // A cache hit skips inflation and view binding entirely.
        if (scene != null)
        {
            return  scene;
        }

        //生成场景
        scene = new LoginBaseScene(sceneRoot, layoutId, context);

        //加入缓存
        scenes.put(layoutId, scene);
        return scene;
    }

    /**
     *
     * 构造
     *
     * @param sceneRoot SceneRoot
     * @param layoutId  layoutId
     */
    private LoginBaseScene(ViewGroup sceneRoot, int layoutId, Context context)
    {
        // Inflates with attachToRoot false, so the view is not added to sceneRoot here.
        this(sceneRoot, LayoutInflater.from(context).inflate(layoutId, sceneRoot, false));
    }

    /**
     * 绑定视图
     */
    private void bindViews()
    {
        //布局
        titleLayout = (RelativeLayout) sceneView.findViewById(com.teltavo.login.R.id.rl_title);
        threePartyLayout = (RelativeLayout) sceneView.findViewById(com.teltavo.login.R.id.rl_three_party_login);
        backView = (ImageView) sceneView.findViewById(com.teltavo.login.R.id.iv_back);
        qqView = (ImageView) sceneView.findViewById(com.teltavo.login.R.id.iv_qq);
        sinaView = (ImageView) sceneView.findViewById(com.teltavo.login.R.id.iv_sina);
        wechatView = (ImageView) sceneView.findViewById(com.teltavo.login.R.id.iv_wechat);
        typeText = (TextView) sceneView.findViewById(com.teltavo.login.R.id.tv_type);
        sceneContainer = (FrameLayout) sceneView.findViewById(com.teltavo.login.R.id.fl_scene_container);

        // All five views route to onClick, which dispatches by view id.
        backView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        sinaView.setOnClickListener(this);
        wechatView.setOnClickListener(this);
        typeText.setOnClickListener(this);

        //设置主题
        applyTheme();
    }

    /**
     * 设置主题
     */
    private void applyTheme()
    {
        // A value of zero means LoginManager has no override, so the layout's own image or color
        // stays.
        if (LoginManager.getInstance().getBackViewIcon() != 0)
            backView.setImageResource(LoginManager.getInstance().getBackViewIcon());

        if (LoginManager.getInstance().getQqIcon() != 0)
            qqView.setImageResource(LoginManager.getInstance().getQqIcon());

        if (LoginManager.getInstance().getSinaIcon() != 0)
            sinaView.setImageResource(LoginManager.getInstance().getSinaIcon());

        if (LoginManager.getInstance().getWechatIcon() != 0)
            wechatView.setImageResource(LoginManager.getInstance().getWechatIcon());

        if (LoginManager.getInstance().getTitleTextColor() != 0)
            typeText.setTextColor(LoginManager.getInstance().getTitleTextColor());
    }

    /**
     * 设置子场景
     */
    private void setupChildScenes()
    {
        //密码登录
        passwordScene = LoginPasswordScene.obtainScene(sceneContainer, com.teltavo.login.R.layout.scene_login_password, sceneView.getContext());

        // 验证码登录
        vcodeScene = LoginVCodeScene.obtain(sceneContainer, com.teltavo.login.R.layout.scene_login_vcode, sceneView.getContext());

        //设置初始场景
        TransitionManager.go(vcodeScene, null);
    }

    //****************************** 三方登录 *********************************

    /**
     * 设置三方登录
     */
    public void loginWithThirdParty(int type)
    {
        // The platform defaults to WeChat, so a type matching no case still authorizes with
        // WeChat.
        ThirdLoginEvent event = new ThirdLoginEvent();
        event.setPlatform(SHARE_MEDIA.WEIXIN);

        Map<String,String> map = new HashMap<>();

        // Each case records the chosen platform on the event that authorizeThirdParty passes on.
        switch (type)
        {
            //微信登录
            case THIRD_WEIXIN:

                map.put("login_third", "login_wx");

                event.setPlatform(SHARE_MEDIA.WEIXIN);

                break;
            //QQ登录
            case THIRD_QQ:

                map.put("login_third", "login_qq");
                event.setPlatform(SHARE_MEDIA.QQ);

                break;
            //新浪登录
            case THIRD_SINA:

                map.put("login_third", "login_sina");
                event.setPlatform(SHARE_MEDIA.SINA);

                break;
        }

        authorizeThirdParty(event);
    }

    /**
     * 授权
     */
    private void authorizeThirdParty(ThirdLoginEvent event)
    {
        // The helper is created from the activity on the first third-party login, which needs
        // setActivity to have run.
        if (shareHelper == null)
        {
            shareHelper = UMShareHelper.getInstance(activityRef.get());
        }

        // Only completion is handled here; the event is captured so the callback knows which
        // platform was chosen.
        shareHelper.authorize(event.getPlatform(), new UMShareHelper.UMAuthListenerAdapter() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                onThirdPartyAuthSuccess(event, data);
            }
        });
    }

    /**
     * 授权成功
     */
    private void onThirdPartyAuthSuccess(ThirdLoginEvent event, Map<String, String> data) {
        //处理认证成功之后的逻辑,参数是返回的用户信息

        String uid =  data.get("uid");

        /**
         * 标记登录类型
         */
        int type = toLoginType(event.getPlatform());
        // Uid, type and the full authorization data are stored in LoginManager before the server
        // call, so they stay available after this callback returns.
        LoginManager.getInstance().setThirdPartyOpenId(uid);
        LoginManager.getInstance().setThirdPartyLoginType(type);
        LoginManager.getInstance().setExtraParams(data);

        //请求服务器
        LoginCMD.loginByThirdParty(uid, type, new BaseObserver<LoginModel>() {
            @Override
            public void onSuccess(LoginModel model) {
                // A null model is handled like an account without a bound phone.
                if (model == null)
                {
                    //没有绑定手机，跳转绑定手机
                    Navigation.openBindPhone();
                    return;
                }
                LoginManager.getInstance().setLoginModel(model);

                //判断有没有绑定手机
                if (TextUtils.isEmpty(model.getPhone()))
                {
                    //没有绑定手机，跳转绑定手机
                    Navigation.openBindPhone();
                }else
                {
                    //直接登录
                    LoginManager.getInstance().login();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // The error message comes from the throwable and is shown at the offsets
                // configured in LoginManager.
                ZenretecToast.show(LoginManager.getInstance().getContext(), e.getMessage(),
                        LoginManager.getInstance().getErrorToastOffsetX(),
                        LoginManager.getInstance().getErrorToastOffsetY(),
                        0);
            }
        });
    }


    /**
     * Maps a platform to the server's login type: SINA gives 1, QQ gives 2, and every other
     * platform, WEIXIN included, gives 0. For example, a QQ click passes THIRD_QQ (1), sets
     * SHARE_MEDIA.QQ, and sends type 2.
     */
    private  static int toLoginType(SHARE_MEDIA media)
    {
        int t = 0;
        switch (media)
        {
            case SINA:
                t = 1;
                break;
            case QQ:
                t = 2;
                break;
            default:
                break;
        }
        return t;
    }

    //****************************** 场景切换 *********************************

    /**
     * 切换场景
     */
    private void switchScene()
    {
        /**
         * 进出场时动画
         */
        if (enterTransition == null) {
            // Created lazily so that nothing is inflated unless the user switches modes.
            enterTransition = TransitionInflater.from(sceneView.getContext()).inflateTransition(com.teltavo.login.R.transition.transition_login_enter);
        }
        if (exitTransition == null) {
            exitTransition = TransitionInflater.from(sceneView.getContext()).inflateTransition(com.teltavo.login.R.transition.transition_login_exit);
        }

        // Trace: the state starts at STATE_PASSWORD with the code scene shown. The first click
        // enters the password scene with enterTransition, sets the label to the code-login option
        // and sets STATE_VCODE. The second click returns with exitTransition and sets
        // STATE_PASSWORD again.
        if (currentState == STATE_PASSWORD) //切换到密码登录
        {
            // If the child scene is null, the state and label stay unchanged, so the next click
            // tries the same switch again.
            if (passwordScene != null)
            {
                TransitionManager.go(passwordScene,enterTransition);
                typeText.setText("验证码登录");
                currentState = STATE_VCODE;
            }
        }else if(currentState == STATE_VCODE) //切换到验证码登录
        {
            if (vcodeScene != null)
            {
                TransitionManager.go(vcodeScene,exitTransition);
                typeText.setText("密码登录");
                currentState = STATE_PASSWORD;
            }
        }
    }

    //***************************分享**********************

    public void setActivity(Activity activity)
    {
        //分享
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Forwards the result so UMShareHelper can finish authorization; shareHelper is assigned only
     * in authorizeThirdParty, so this relies on a third-party login having started.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The analytics codes per platform are WeChat "1", QQ "2" and Sina "3", which differ from
        // the THIRD_* constants.
        int id = view.getId();
        if (id == com.teltavo.login.R.id.iv_back) {
            // Back closes the host activity.
            activityRef.get().finish();
        } else if (id == com.teltavo.login.R.id.iv_qq) {
            loginWithThirdParty(THIRD_QQ);
            LoginSensorsManager.trackBrowseRegisterPage("2");
        } else if (id == com.teltavo.login.R.id.iv_sina) {
            loginWithThirdParty(THIRD_SINA);
            LoginSensorsManager.trackBrowseRegisterPage("3");
        } else if (id == com.teltavo.login.R.id.iv_wechat) {
            loginWithThirdParty(THIRD_WEIXIN);
            LoginSensorsManager.trackBrowseRegisterPage("1");
        } else if (id == com.teltavo.login.R.id.tv_type) {
            switchScene();
        }
        // Every branch reaches this tracking call.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
