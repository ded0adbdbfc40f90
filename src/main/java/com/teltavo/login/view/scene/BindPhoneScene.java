/*
 * Builds the phone-entry scene for binding a phone. It inflates a layout into a transition scene,
 * applies colors configured in LoginManager, and shows agreement text whose titles are tappable
 * links to web pages. Typing hides the error and enables the send button once EditUtils judges the
 * number complete. Pressing the button validates the number and calls LoginCMD.sendVCode; on
 * success, or on error code 1503, it notifies onSceneSwitchListener. Instances come only from
 * obtainScene, which caches one per layout id on the scene root.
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
import android.widget.Toast;

import cn.welbenix.base.app.observer.BaseObserver;
import cn.welbenix.base.network.exception.ApiException;
import cn.welbenix.base.utils.EditUtils;
import cn.welbenix.base.view.ZenretecToast;

import com.teltavo.login.LoginManager;
import com.teltavo.login.Navigation;
import com.teltavo.login.dao.cmd.LoginCMD;
import com.teltavo.login.util.LoginUtils;
import com.teltavo.login.widget.ClearableEditText;
import com.teltavo.login.widget.ZenretecLoadingButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BindPhoneScene extends BaseScene implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvDescription;
    private ClearableEditText editPhone;
    /**
     * Error label shown when a tapped number fails LoginUtils.isPhoneNumber; any later edit hides
     * it again.
     */
    private TextView tvError;
    /**
     * Send button. It is disabled at creation, re-enabled by the text watcher, and switched into
     * and out of its loading state by toggleLoading around the send request.
     */
    private ZenretecLoadingButton mButton;

    //transitionScene
    @NonNull
    public static BindPhoneScene obtainScene(@NonNull ViewGroup sceneRoot, @LayoutRes int layoutid, @NonNull Context context) {

        // R here is android.support.transition.R. The scene is cached in the transition library's
        // per-root tag, so there is one instance per layout id for each root. Module views are
        // looked up through com.teltavo.login.R instead.
        SparseArray sceneArray = (SparseArray) sceneRoot.getTag(R.id.transition_scene_layoutid_cache);
        if (sceneArray == null) {
            sceneArray = new SparseArray();
            sceneRoot.setTag(R.id.transition_scene_layoutid_cache, sceneArray);
        }
        // A cached scene is returned as it is, without re-inflating, so the typed text and the
        // error visibility from an earlier showing carry over.
        BindPhoneScene scene = (BindPhoneScene) sceneArray.get(layoutid);
        if (scene != null) {
            return scene;
        }
        scene = new BindPhoneScene(sceneRoot, layoutid, context);
        sceneArray.put(layoutid, scene);
        return scene;
    }

    private BindPhoneScene(ViewGroup sceneRoot, int layout, Context context) {
        // Inflates against sceneRoot for layout parameters but with attachToRoot false, so nothing
        // is added to the root here.
        this(sceneRoot, LayoutInflater.from(context).inflate(layout, sceneRoot, false));
    }

    private BindPhoneScene(@NonNull ViewGroup sceneRoot, @NonNull View layout) {
        super(sceneRoot, layout);

        // initViews must run first, because the watcher registered next reads editPhone, tvError
        // and mButton, which are assigned there.
        initViews();

        bindPhoneTextWatcher();
    }

    private void initViews() {
        editPhone = (ClearableEditText) sceneView.findViewById(com.teltavo.login.R.id.edit_phone);
        mButton = (ZenretecLoadingButton) sceneView.findViewById(com.teltavo.login.R.id.tv_send_vcode);
        tvError = (TextView) sceneView.findViewById(com.teltavo.login.R.id.tv_error);
        tvTitle = (TextView) sceneView.findViewById(com.teltavo.login.R.id.tv_title_phone);
        tvDescription = (TextView) sceneView.findViewById(com.teltavo.login.R.id.tv_description);

        // The button stays disabled until the watcher sees a complete number after an edit.
        mButton.setEnabled(false);
        mButton.setOnClickListener(this);

        applyThemeColors();
        setupAgreementText();
    }

    /**
     * A LoginManager value of 0 counts as not configured, so the layout's own color or background
     * stays in place for that view.
     */
    private void applyThemeColors() {
        //标题颜色
        if (LoginManager.getInstance().getTitleTextColor() != 0) {
            tvTitle.setTextColor(LoginManager.getInstance().getTitleTextColor());
        }

        //手机号输入框颜色
        if (LoginManager.getInstance().getHintTextColor() != 0) {
            editPhone.setHintTextColor(LoginManager.getInstance().getHintTextColor());
        }

        if (LoginManager.getInstance().getInputTextColor() != 0) {
            editPhone.setTextColor(LoginManager.getInstance().getInputTextColor());
        }

        //发送验证码
        if (LoginManager.getInstance().getButtonBackground() != 0) {
            // This value is a drawable resource id, not a color, so it goes to
            // setBackgroundResource.
            mButton.setBackgroundResource(LoginManager.getInstance().getButtonBackground());
        }

        if (LoginManager.getInstance().getButtonTextColor() != 0) {
            mButton.setTextColor(LoginManager.getInstance().getButtonTextColor());
        }
    }

    private void bindPhoneTextWatcher() {
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int before) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any edit, including clearing the field, hides the error left by a failed check
                // in onClick.
                if (tvError.getVisibility() != View.GONE) {
                    tvError.setVisibility(View.GONE);
                }

                // The check runs again on every change, so deleting a digit from a complete number
                // disables the button again.
                mButton.setEnabled(EditUtils.isPhoneComplete(editPhone));
            }
        });
    }


    private void setupAgreementText() {
        // Text is prefix + serviceTitle + " " + privacyTitle. The prefix "注册代表您已经同意 " is 10 chars,
        // so the default serviceTitle (6 chars) spans 10..16. An empty privacyTitle gives an empty
        // right span.
        String serviceTitle = TextUtils.isEmpty(LoginManager.getInstance().getServiceAgreementTitle()) ? "用户服务协议" : LoginManager.getInstance().getServiceAgreementTitle();
        String privacyTitle = TextUtils.isEmpty(LoginManager.getInstance().getPrivacyAgreementTitle()) ? "" : LoginManager.getInstance().getPrivacyAgreementTitle();
        // For example, with the default service title, a four-character privacy title gives a
        // 21-character string, and the right link covers indices 17 to 21.
        String name = "注册代表您已经同意 " + serviceTitle + " " + privacyTitle;
        SpannableString string = new SpannableString(name);

        ClickableSpan spanLeft = new ClickableSpan() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                openUserAgreement();
                // Tracking runs even when openUserAgreement returns early because no URL is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                // Links are drawn in this fixed color with the underline removed; spanRight
                // repeats the same choice.
                ds.setColor(Color.parseColor("#00CFE4"));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan spanRight = new ClickableSpan() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                openPrivacyPolicy();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                ds.setColor(Color.parseColor("#00CFE4"));
                ds.setUnderlineText(false);
            }
        };

        string.setSpan(spanLeft, "注册代表您已经同意 ".length(), "注册代表您已经同意 ".length() + serviceTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The right span is measured from the end, so it stays correct whatever serviceTitle's
        // length is.
        string.setSpan(spanRight, string.length() - privacyTitle.length(), string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // A nonzero getLinkTextColor is applied as a foreground color over the same two ranges.
        if (LoginManager.getInstance().getLinkTextColor() != 0) {
            string.setSpan(new ForegroundColorSpan(LoginManager.getInstance().getLinkTextColor()), "注册代表您已经同意 ".length(), "注册代表您已经同意 ".length() + serviceTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new ForegroundColorSpan(LoginManager.getInstance().getLinkTextColor()), string.length() - privacyTitle.length(), string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvDescription.setText(string);
        // LinkMovementMethod delivers taps to the ClickableSpans; without it the links would
        // render but not respond.
        tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight color of 0 keeps a pressed link from being shaded.
        tvDescription.setHighlightColor(0);
    }

    //打开用户协议
    public void openUserAgreement() {

        // This fallback title only sets the web page title; the link text applies the same
        // fallback in setupAgreementText.
        String title = TextUtils.isEmpty(LoginManager.getInstance().getServiceAgreementTitle()) ? "用户服务协议" : LoginManager.getInstance().getServiceAgreementTitle();

        // Without a URL from getServiceAgreementUrl, tapping the link does nothing.
        if (TextUtils.isEmpty(LoginManager.getInstance().getServiceAgreementUrl())) {
            return;
        }

        Navigation.openWebView(LoginManager.getInstance().getServiceAgreementUrl(), title, "0");
    }


    //打开隐私协议
    public void openPrivacyPolicy() {

        // This fallback differs from the link text, which is empty when no privacy title is set.
        // That empty span leaves nothing to tap, so this fallback applies only when the method is
        // called directly.
        String title = TextUtils.isEmpty(LoginManager.getInstance().getPrivacyAgreementTitle()) ? "用户隐私协议" : LoginManager.getInstance().getPrivacyAgreementTitle();

        // Without a URL from getPrivacyAgreementUrl, tapping the link does nothing.
        if (TextUtils.isEmpty(LoginManager.getInstance().getPrivacyAgreementUrl())) {
            return;
        }

        Navigation.openWebView(LoginManager.getInstance().getPrivacyAgreementUrl(), title, "0");
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(final View view) {

        // Only the send button is handled here; clicks on other views just reach the tracking call
        // at the end.
        if (view.getId() == com.teltavo.login.R.id.tv_send_vcode) {
            String phoneNumber = getPhoneNumber();
            // This check is separate from the button's enablement: an enabled button, judged by
            // EditUtils.isPhoneComplete, still has to pass LoginUtils.isPhoneNumber.
            if (!LoginUtils.isPhoneNumber(phoneNumber)) {
                tvError.setVisibility(View.VISIBLE);
                // The click is tracked here because the early return skips the tracking call at
                // the end of onClick.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // Each callback below calls toggleLoading once more, so the button leaves the loading
            // state whichever way the request ends.
            mButton.toggleLoading();

            LoginCMD.sendVCode(phoneNumber, new BaseObserver<Object>() {
                @Override
                public void onSuccess(Object o) {
                    mButton.toggleLoading();

                    ZenretecToast.show(LoginManager.getInstance().getContext(),
                            "验证码发送成功",
                            LoginManager.getInstance().getToastOffsetX(),
                            LoginManager.getInstance().getToastOffsetY(),
                            Toast.LENGTH_SHORT);

                    // The scene moves on only after the code is reported sent; without a listener,
                    // the scene stays put after the toast.
                    if (onSceneSwitchListener != null) {
                        onSceneSwitchListener.onSceneSwitch(view);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    mButton.toggleLoading();

                    // Error code 1503 switches the scene just as success does and shows the
                    // server's message instead of the generic failure text. Any other error keeps
                    // this scene and shows the generic toast.
                    if (((ApiException) e).getCode() == 1503) {
                        if (onSceneSwitchListener != null) {
                            onSceneSwitchListener.onSceneSwitch(view);
                        }

                        ZenretecToast.show(LoginManager.getInstance().getContext(),
                                e.getMessage(),
                                LoginManager.getInstance().getErrorToastOffsetX(),
                                LoginManager.getInstance().getErrorToastOffsetY(),
                                Toast.LENGTH_SHORT);
                    } else {
                        ZenretecToast.show(LoginManager.getInstance().getContext(),
                                "验证码发送失败",
                                LoginManager.getInstance().getErrorToastOffsetX(),
                                LoginManager.getInstance().getErrorToastOffsetY(),
                                Toast.LENGTH_SHORT);
                    }
                }
            });
        }
        // The click is tracked here once on every path that does not return early.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public String getPhoneNumber() {
        // Spaces are removed, so an entry typed as "123 4567 8901" is checked and sent as
        // "12345678901".
        return editPhone.getText().toString().replace(" ", "");
    }
}
