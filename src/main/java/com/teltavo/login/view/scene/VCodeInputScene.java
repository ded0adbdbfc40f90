/*
 * Shows the screen where the user types a texted verification code, then acts on the finished code
 * according to a mode. obtain hands out one cached scene per scene root and layout id. Callers
 * then call setMode and showCodeSentTo in either order, since mode is read only when a code is
 * finished. showCodeSentTo fills in the description, starts the countdown and installs the
 * listeners. A finished code goes, through Md5Util.encryptWithSalt, to a login or phone-binding
 * request, or is handed back through the scene switch listener; the countdown button resends the
 * code.
 */
package com.teltavo.login.view.scene;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.transition.R;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welbenix.base.app.observer.BaseObserver;
import cn.welbenix.base.network.exception.ApiException;
import cn.welbenix.base.utils.Md5Util;
import cn.welbenix.base.view.ZenretecToast;

import com.teltavo.login.LoginManager;
import com.teltavo.login.dao.LoginSensorsManager;
import com.teltavo.login.dao.cmd.LoginCMD;
import com.teltavo.login.model.LoginModel;
import com.teltavo.login.widget.CountdownButton;
import com.teltavo.login.widget.VerificationCodeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VCodeInputScene extends BaseScene {
    /**
     * Mode values choose what a finished code does in showCodeSentTo; TYPE_BIND is the starting
     * value of mode.
     */
    public static final int TYPE_BIND = 1;
    public static final int TYPE_RESET_PWD = 2;
    public static final int TYPE_LOGIN = 3;

    // Scenes are cached per layout id in the scene root's transition tag
    @NonNull
    public static VCodeInputScene obtain(@NonNull ViewGroup sceneRoot, @LayoutRes int layoutId, @NonNull Context context) {
        // The cache is stored on the root view, so roots never share it, and a scene fetched again
        // keeps the mode, code and listeners from its earlier use.
        SparseArray<VCodeInputScene> scenes = (SparseArray) sceneRoot.getTag(R.id.transition_scene_layoutid_cache);
        if (scenes == null) {
            // Created on first use and put back on the root so later calls find it.
            scenes = new SparseArray();
            sceneRoot.setTag(R.id.transition_scene_layoutid_cache, scenes);
        }

        // A hit returns the cached instance; a miss inflates a new scene and caches it under
        // layoutId before returning it.
        VCodeInputScene scene = scenes.get(layoutId);
        if (scene != null) {
            return scene;
        } else {
            scene = new VCodeInputScene(sceneRoot, layoutId, context);
            scenes.put(layoutId, scene);
            return scene;
        }
    }

    private TextView descriptionText;
    private TextView phoneTitleText;
    private TextView retryText;
    private CountdownButton countdownButton;
    private VerificationCodeView verificationCodeView;
    /**
     * Last code the user finished entering; null until the first finish. Read through getCode2.
     */
    private String code;
    /**
     * Read when a code is finished, not when showCodeSentTo runs.
     */
    private int mode = TYPE_BIND;

    private VCodeInputScene(@NonNull ViewGroup sceneRoot, @NonNull View layout) {
        super(sceneRoot, layout);
        // initViews looks up views in sceneView, so it must run after the super call.
        initViews();
    }

    private VCodeInputScene(ViewGroup sceneRoot, int layoutId, Context context) {
        // Inflated with attachToRoot false, so the view is added to the root only when the scene
        // is entered.
        this(sceneRoot, LayoutInflater.from(context).inflate(layoutId, sceneRoot, false));
    }

    private void initViews() {
        descriptionText = sceneView.findViewById(com.teltavo.login.R.id.tv_description);
        phoneTitleText = sceneView.findViewById(com.teltavo.login.R.id.tv_title_phone);
        retryText = sceneView.findViewById(com.teltavo.login.R.id.tv_retry);
        countdownButton = sceneView.findViewById(com.teltavo.login.R.id.countdown_button);
        verificationCodeView = sceneView.findViewById(com.teltavo.login.R.id.verify_code);
        // A zero getCodeBackground keeps the layout's code background; a nonzero value is passed to
        // both setters.
        if (LoginManager.getInstance().getCodeBackground() != 0){
            verificationCodeView.setCodeBackground(LoginManager.getInstance().getCodeBackground(), false);
            verificationCodeView.setvCodeBg(LoginManager.getInstance().getCodeBackground());
        }
        applyThemeColors();
    }

    private void applyThemeColors(){
        // Each override applies only when its configured color is nonzero; otherwise the layout's
        // color stays. The link color set here is later replaced by the fixed color that
        // showCodeSentTo sets.
        if (LoginManager.getInstance().getTitleTextColor() != 0)
            phoneTitleText.setTextColor(LoginManager.getInstance().getTitleTextColor());
        if (LoginManager.getInstance().getDescriptionTextColor() != 0) {
            descriptionText.setTextColor(LoginManager.getInstance().getDescriptionTextColor());
            retryText.setTextColor(LoginManager.getInstance().getDescriptionTextColor());
        }
        if (LoginManager.getInstance().getLinkTextColor() != 0){
            countdownButton.setTextColor(LoginManager.getInstance().getLinkTextColor());
        }
    }

    public void showCodeSentTo(final String phone) {
        // The prefix is 15 characters and index 10 is the space after the tenth, so the span
        // colors " +86 " and the phone number while the lead-in keeps the view's color.
        SpannableString ss = new SpannableString("已发送4位数验证码至 +86 " + phone);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),
                10, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descriptionText.setText(ss);

        // Label and color are reset on every call, then the countdown starts again.
        countdownButton.setText("再次获取");
        countdownButton.setTextColor(Color.parseColor("#00CFE4"));
        countdownButton.startCountdown();

        // This listener captures this call's phone, so a later showCodeSentTo with another number
        // installs one that uses the new number.
        verificationCodeView.setOnCodeFinishListener(code -> {
            // Stored before branching so getCode2 returns it in every mode, including
            // TYPE_RESET_PWD, where no request is made.
            this.code = code;
            if (mode == TYPE_BIND) {
                // TYPE_BIND logs in with the phone and the salted MD5 of the code.
                LoginCMD.loginByVCode(phone, Md5Util.encryptWithSalt(this.code), new BaseObserver<LoginModel>() {
                    @Override
                    public void onSuccess(LoginModel loginModel) {
                        // A null model ends here, with no login and no error shown.
                        if (loginModel == null) return;
                        // The model is stored before login() is called.
                        LoginManager.getInstance().setLoginModel(loginModel);
                        LoginManager.getInstance().login();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Marks the code boxes with the error background and shows the exception
                        // message as a toast at the error offsets.
                        verificationCodeView.setCodeBackground(com.teltavo.login.R.drawable.shape_login_code_error, true);
                        ZenretecToast.show(LoginManager.getInstance().getContext(), e.getMessage(), LoginManager.getInstance().getErrorToastOffsetX(),LoginManager.getInstance().getErrorToastOffsetY(),0);
                    }
                });
            }else if (mode == TYPE_RESET_PWD){
                // TYPE_RESET_PWD sends nothing; it only asks the owner to switch scenes, passing
                // no view.
                if (onSceneSwitchListener != null) onSceneSwitchListener.onSceneSwitch(null);
            } else if (mode == TYPE_LOGIN) {
                // Sends the third-party openId and login type from LoginManager, together with the
                // phone and the hashed code.
                LoginCMD.bindThirdPartyPhone(LoginManager.getInstance().getThirdPartyOpenId(), phone, LoginManager.getInstance().getThirdPartyLoginType(), Md5Util.encryptWithSalt(this.code), new BaseObserver<LoginModel>() {
                    @Override
                    public void onSuccess(LoginModel loginModel) {
                        Log.d("qhm", "login success");
                        LoginManager.getInstance().setLoginModel(loginModel);
                        LoginManager.getInstance().login();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        verificationCodeView.setCodeBackground(com.teltavo.login.R.drawable.shape_login_code_error, true);
                        // Same error background as TYPE_BIND, but the toast shows a fixed text
                        // rather than the exception message.
                        ZenretecToast.show(LoginManager.getInstance().getContext(), "验证码发送失败", LoginManager.getInstance().getErrorToastOffsetX(), LoginManager.getInstance().getErrorToastOffsetY(), 0);
                    }
                });

            }
        });

        verificationCodeView.setOnCodeChangeListener(() -> {

        });

        // Clicking the countdown button resends to the phone captured by this call.
        countdownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                resendCode(phone,v);
                // The click is reported to Sensors analytics after the resend request starts.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Requests a new code for the phone. Only TYPE_BIND logs the resend event, and the countdown
     * restarts only after the server accepts the request.
     */
    final void resendCode(String phone,View v){
        if(mode == TYPE_BIND){
            LoginSensorsManager.trackGetCodeAgain();
        }

        LoginCMD.sendVCode(phone, new BaseObserver<Object>() {

            @Override
            public void onSuccess(Object o) {
                countdownButton.startCountdown();
                ZenretecToast.show(LoginManager.getInstance().getContext(), "验证码发送成功", LoginManager.getInstance().getToastOffsetX(), LoginManager.getInstance().getToastOffsetY(), 0);
            }

            @Override
            public void onFailure(Throwable e) {
                // Error code 1503 shows the server's own message; any other failure shows a fixed
                // send-failure text.
                if (((ApiException) e).getCode() == 1503) {
                    ZenretecToast.show(LoginManager.getInstance().getContext(), e.getMessage(), LoginManager.getInstance().getErrorToastOffsetX(),LoginManager.getInstance().getErrorToastOffsetY(),0);
                } else {
                    ZenretecToast.show(LoginManager.getInstance().getContext(), "验证码发送失败", LoginManager.getInstance().getErrorToastOffsetX(),LoginManager.getInstance().getErrorToastOffsetY(),0);
                }
            }
        });
    }


    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Returns the code from the last finished entry, or null if there is none yet; owners pass it
     * on to the next scene.
     */
    public String getCode2() {
        return code;
    }
}
