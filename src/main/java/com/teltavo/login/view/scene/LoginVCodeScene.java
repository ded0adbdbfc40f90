/*
 * Builds the phone-number screen that sends a verification code. The layout is inflated once per
 * scene root and layout id, styled with the colors set on LoginManager, and given a description
 * sentence with two clickable agreement links. While the user types, a TextWatcher inserts spaces
 * after the third and seventh digits, hides the error label, and enables the send button only
 * while EditUtils accepts the input. A click strips the spaces, checks the number with LoginUtils,
 * shows a loading state and calls LoginCMD.sendVCode. On success, or on a failure with code 1503,
 * it opens the code-entry step with the number.
 */
package com.teltavo.login.view.scene;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.transition.R;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welbenix.base.app.observer.BaseObserver;
import cn.welbenix.base.network.exception.ApiException;
import cn.welbenix.base.utils.EditUtils;
import cn.welbenix.base.view.ZenretecToast;

import com.teltavo.login.LoginManager;
import com.teltavo.login.Navigation;
import com.teltavo.login.dao.LoginSensorsManager;
import com.teltavo.login.dao.cmd.LoginCMD;
import com.teltavo.login.util.LoginUtils;
import com.teltavo.login.widget.ClearableEditText;
import com.teltavo.login.widget.ZenretecLoadingButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 获取验证码
 */
public class LoginVCodeScene extends BaseScene implements View.OnClickListener {

    private TextView titleText;             // 标题
    private TextView descriptionText;       // 描述
    /**
     * Phone number input. Its text carries the spaces added by the watcher in setEditListener, so
     * onClick removes them before validating.
     */
    private ClearableEditText codeEdit;     // 手机号输入框
    /**
     * Made visible by onClick when the number fails LoginUtils.isPhoneNumber, and hidden again by
     * the next edit.
     */
    private TextView errorText;             // 错误提示
    /**
     * Starts disabled and is enabled only by afterTextChanged. Its toggleLoading calls come in
     * pairs around each send request.
     */
    private ZenretecLoadingButton sendButton;  // 发送验证码

    /**
     * Returns one scene per scene root and layout id. Instances are cached in a SparseArray stored
     * as a tag on the root under the transition library's scene-cache id. The first call inflates
     * and wires the views; every later call with the same root and layoutId returns that instance,
     * so typed text, button state and listeners persist between visits. The cast is unchecked: the
     * tag is expected to hold a SparseArray of this type.
     */
    @NonNull
    public static LoginVCodeScene obtain(@NonNull ViewGroup sceneRoot, @LayoutRes int layoutId, @NonNull Context context) {
        SparseArray<LoginVCodeScene> scenes = (SparseArray<LoginVCodeScene>) sceneRoot.getTag(R.id.transition_scene_layoutid_cache);
        // First use on this root: create the cache and attach it so later calls find it.
        if (scenes == null) {
            scenes = new SparseArray<>();
            sceneRoot.setTag(R.id.transition_scene_layoutid_cache, scenes);
        }
        LoginVCodeScene scene = scenes.get(layoutId);

        if (scene != null) {
            return scene;
        } else {
            scene = new LoginVCodeScene(sceneRoot, layoutId, context);
            scenes.put(layoutId, scene);
            return scene;
        }
    }


    private LoginVCodeScene(ViewGroup sceneRoot, int layoutId, Context context) {
        // Inflates with attachToRoot false, so the view is created but not added to sceneRoot
        // here.
        this(sceneRoot, LayoutInflater.from(context).inflate(layoutId, sceneRoot, false));
    }

    private LoginVCodeScene(@NonNull ViewGroup sceneRoot, @NonNull View layout) {
        super(sceneRoot, layout);
        // Views must be looked up before setEditListener runs, because its watcher uses codeEdit,
        // errorText and sendButton.
        initViews();
        setEditListener();
    }

    private void initViews() {
        titleText = sceneView.findViewById(com.teltavo.login.R.id.tv_title_phone);
        descriptionText = sceneView.findViewById(com.teltavo.login.R.id.tv_description);

        errorText = sceneView.findViewById(com.teltavo.login.R.id.tv_error_ver);

        sendButton = sceneView.findViewById(com.teltavo.login.R.id.tv_send_vcode);
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(this);

        codeEdit = sceneView.findViewById(com.teltavo.login.R.id.edit_phone_ver);

        // A configured value of 0 means unset, so the styling from the layout XML is kept. The
        // same rule applies to each LoginManager color and background below.
        if (LoginManager.getInstance().getTitleTextColor() != 0) {
            titleText.setTextColor(LoginManager.getInstance().getTitleTextColor());
        }

        if (LoginManager.getInstance().getDescriptionTextColor() != 0) {
            descriptionText.setTextColor(LoginManager.getInstance().getDescriptionTextColor());
        }

        if (LoginManager.getInstance().getHintTextColor() != 0) {
            codeEdit.setHintTextColor(LoginManager.getInstance().getHintTextColor());
        }

        if (LoginManager.getInstance().getInputTextColor() != 0) {
            codeEdit.setTextColor(LoginManager.getInstance().getInputTextColor());
        }

        if (LoginManager.getInstance().getButtonBackground() != 0) {
            sendButton.setBackgroundResource(LoginManager.getInstance().getButtonBackground());
        }

        if (LoginManager.getInstance().getButtonTextColor() != 0) {
            sendButton.setTextColor(LoginManager.getInstance().getButtonTextColor());
        }

        String content = "未注册的手机号将自动注册，且代表您已经同意";
        // The service title falls back to a default label. An empty privacy title stays empty, so
        // no privacy link text is appended.
        String serviceTitle = TextUtils.isEmpty(LoginManager.getInstance().getServiceAgreementTitle()) ? "用户服务协议" : LoginManager.getInstance().getServiceAgreementTitle();
        String privacyTitle = TextUtils.isEmpty(LoginManager.getInstance().getPrivacyAgreementTitle()) ? "" : LoginManager.getInstance().getPrivacyAgreementTitle();
        // Label layout is content, a space, serviceTitle, a space, privacyTitle. With the defaults,
        // content is 21 characters and serviceTitle is 6, so the first link covers [22, 28) and the
        // whole string is 29 characters long.
        String all = content + " " + serviceTitle + " " + privacyTitle;

        SpannableString spannableString = new SpannableString(all);

        // First link: drawn in a fixed color without underline. A click opens the service
        // agreement and reports the click to the analytics helper.
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设置文字颜色
                ds.setColor(Color.parseColor("#00CFE4"));
                // 去掉下划线
                ds.setUnderlineText(false);
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                LoginVCodeScene.this.openUserAgreement();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };

        // Second link: same look as the first, but a click opens the privacy policy.
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设置文字颜色
                ds.setColor(Color.parseColor("#00CFE4"));
                // 去掉下划线
                ds.setUnderlineText(false);
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                LoginVCodeScene.this.openPrivacyPolicy();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        // The offsets are computed from the same strings used to build all. If the separator
        // spaces change, this range and the color ranges below must change with them.
        spannableString.setSpan(span, content.length() + 1, content.length() + 1 + serviceTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The second link covers the last privacyTitle.length() characters. When privacyTitle is
        // empty, this range is empty and there is no clickable privacy link.
        spannableString.setSpan(span2, spannableString.length() - privacyTitle.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        if (LoginManager.getInstance().getLinkTextColor() != 0) {
            // Uses the same two ranges as the clickable spans, colored with the
            // getLinkTextColor() value.
            spannableString.setSpan(new ForegroundColorSpan(LoginManager.getInstance().getLinkTextColor()), content.length() + 1, content.length() + 1 + serviceTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(LoginManager.getInstance().getLinkTextColor()), spannableString.length() - privacyTitle.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        descriptionText.setText(spannableString);
        //一定要添加此行代码，否则无法点击
        descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
        // Removes the background highlight that LinkMovementMethod draws behind a pressed link.
        descriptionText.setHighlightColor(Color.TRANSPARENT);

    }

    /**
     * 打开隐私协议
     */
    public void openPrivacyPolicy() {
        // The title falls back to a default when getPrivacyAgreementTitle() is empty. Nothing opens
        // when getPrivacyAgreementUrl() is empty.
        String title = TextUtils.isEmpty(LoginManager.getInstance().getPrivacyAgreementTitle()) ? "用户隐私协议" : LoginManager.getInstance().getPrivacyAgreementTitle();
        if (TextUtils.isEmpty(LoginManager.getInstance().getPrivacyAgreementUrl())) {
            return;
        }
        Navigation.openWebView(LoginManager.getInstance().getPrivacyAgreementUrl(), title, "0");
    }

    /**
     * 打开用户协议
     */
    public void openUserAgreement() {
        // The title falls back to a default when getServiceAgreementTitle() is empty. Nothing opens
        // when getServiceAgreementUrl() is empty.
        String title = TextUtils.isEmpty(LoginManager.getInstance().getServiceAgreementTitle()) ? "用户服务协议" : LoginManager.getInstance().getServiceAgreementTitle();
        if (TextUtils.isEmpty(LoginManager.getInstance().getServiceAgreementUrl())) {
            return;
        }
        Navigation.openWebView(LoginManager.getInstance().getServiceAgreementUrl(), title, "0");
    }

    /**
     * Formats the number as 3-4-4 groups while typing. onTextChanged reacts only at lengths 4 and
     * 9, where a space belongs. Its setText calls re-enter this watcher, but then count equals the
     * whole new text length (3, 5, 8 or 10), which matches no branch, so the recursion stops after
     * one level.
     */
    private void setEditListener() {
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phoneText = s.toString();
                // 当前输入框字符长度
                int l = phoneText.length();
                // 删除
                if (count == 0) {
                    if (l == 4)
                        codeEdit.setText(s.subSequence(0, 3));

                    if (l == 9)
                        codeEdit.setText(s.subSequence(0, 8));
                }
                // 添加
                if (count == 1) {
                    if (l == 4) {
                        String u = s.subSequence(0, 3).toString();
                        String v = s.subSequence(3, l).toString();
                        codeEdit.setText(u + " " + v);

                    }
                    if (l == 9) {
                        String u = s.subSequence(0, 8).toString();
                        String v = s.subSequence(8, l).toString();
                        codeEdit.setText(u + " " + v);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears a previous validation error.
                if (errorText.getVisibility() != View.GONE)
                    errorText.setVisibility(View.GONE);

                // The setText calls in onTextChanged can leave the cursor away from the end, so it
                // is moved back to the end after every change.
                codeEdit.setSelection(codeEdit.getText().toString().length());
                // Runs after every edit, including the programmatic ones, so the button always
                // reflects the current spaced text.
                sendButton.setEnabled(EditUtils.isPhoneInputValid(codeEdit));
            }
        });
    }

    /**
     * Every path ends in SensorsDataAutoTrackHelper.trackViewOnClick, including the early return,
     * so each click is reported exactly once.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        //发送验证码
        if (v.getId() == com.teltavo.login.R.id.tv_send_vcode) {
            //行为：浏览注册页面
            LoginSensorsManager.trackBrowseRegisterPage("0");
            // Removes the spaces added by the watcher before LoginUtils checks the number, e.g.
            // "138 0000 1111" becomes "13800001111". The page-browse event above is sent even when
            // this check fails.
            String phone = codeEdit.getText().toString().replace(" ", "");
            if (!LoginUtils.isPhoneNumber(phone)) {
                errorText.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Loading is switched on here and switched back once in whichever callback runs.
            sendButton.toggleLoading();
            // The callbacks capture this stripped phone and pass it on to the code-entry step.
            LoginCMD.sendVCode(phone, new BaseObserver<Object>() {
                @Override
                public void onSuccess(Object data) {
                    sendButton.toggleLoading();
                    Navigation.openVerificationCode(phone);
                    ZenretecToast.show(LoginManager.getInstance().getContext(), "验证码发送成功",
                            LoginManager.getInstance().getToastOffsetX(),
                            LoginManager.getInstance().getToastOffsetY(), 0);
                }

                @Override
                public void onFailure(Throwable e) {
                    sendButton.toggleLoading();
                    // The failure is cast to ApiException. Code 1503 still opens the code-entry
                    // step, with the exception's message shown at the error offsets. Any other
                    // code shows a fixed failure text and stays on this scene.
                    if (((ApiException) e).getCode() == 1503) {
                        Navigation.openVerificationCode(phone);
                        ZenretecToast.show(LoginManager.getInstance().getContext(), e.getMessage(),
                                LoginManager.getInstance().getErrorToastOffsetX(),
                                LoginManager.getInstance().getErrorToastOffsetY(), 0);
                    } else {
                        ZenretecToast.show(LoginManager.getInstance().getContext(), "验证码发送失败",
                                LoginManager.getInstance().getErrorToastOffsetX(),
                                LoginManager.getInstance().getErrorToastOffsetY(), 0);
                    }


                }
            });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
