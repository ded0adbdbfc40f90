/*
 * Builds the first step of a password reset: a phone-number input spaced as 3-4-4 digits while
 * typing, and a send button that requests a verification code. Instances are cached per scene root
 * and layout id, so the same object and its typed number come back on each visit. After a send
 * succeeds, or fails with code 1503, the scene hands control to the onSceneSwitchListener
 * inherited from BaseScene. The next step can then read the number through getPhone.
 */
package com.teltavo.login.view.scene;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.transition.R;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.teltavo.login.dao.cmd.LoginCMD;
import com.teltavo.login.util.LoginUtils;
import com.teltavo.login.widget.ClearableEditText;
import com.teltavo.login.widget.ZenretecLoadingButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ResetPwdPhoneScene extends BaseScene implements View.OnClickListener{

    private ClearableEditText phoneEdit;
    private ZenretecLoadingButton sendButton;
    private TextView errorText;
    private TextView titleText;
    private String title;

    /**
     * Same caching as the other scenes: a SparseArray under the transition library's scene-cache
     * tag on sceneRoot, keyed by layoutId. The first call inflates and wires the views; later
     * calls return the cached instance unchanged.
     */
    @NonNull
    public static ResetPwdPhoneScene obtain(@NonNull ViewGroup sceneRoot, @LayoutRes int layoutId, @NonNull Context context) {
        SparseArray<ResetPwdPhoneScene> scenes = (SparseArray<ResetPwdPhoneScene>) sceneRoot.getTag(R.id.transition_scene_layoutid_cache);
        if (scenes == null) {
            scenes = new SparseArray<>();
            sceneRoot.setTag(R.id.transition_scene_layoutid_cache, scenes);
        }
        ResetPwdPhoneScene scene = scenes.get(layoutId);

        if (scene != null) {
            return scene;
        } else {
            scene = new ResetPwdPhoneScene(sceneRoot, layoutId, context);
            scenes.put(layoutId, scene);
            return scene;
        }
    }

    private ResetPwdPhoneScene(ViewGroup sceneRoot, int layoutId, Context context) {
        this(sceneRoot, LayoutInflater.from(context).inflate(layoutId, sceneRoot, false));
    }

    private ResetPwdPhoneScene(@NonNull ViewGroup sceneRoot, @NonNull View layout) {
        super(sceneRoot, layout);
        // initViews must run before setPhoneListener, whose watcher uses phoneEdit, errorText and
        // sendButton.
        initViews();
        setPhoneListener();
    }

    private void initViews() {
        phoneEdit = sceneView.findViewById(com.teltavo.login.R.id.edit_phone);
        sendButton = sceneView.findViewById(com.teltavo.login.R.id.tv_send_vcode);
        errorText = sceneView.findViewById(com.teltavo.login.R.id.tv_error);
        titleText = sceneView.findViewById(com.teltavo.login.R.id.tv_title);

        // Stays disabled until afterTextChanged finds a valid number.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(this);

        // Zero means unset for each LoginManager value here, keeping the layout's own styling.
        if (LoginManager.getInstance().getTitleTextColor() != 0){
            titleText.setTextColor(LoginManager.getInstance().getTitleTextColor());
        }

        if (LoginManager.getInstance().getHintTextColor() != 0) {
            phoneEdit.setHintTextColor(LoginManager.getInstance().getHintTextColor());
        }

        if (LoginManager.getInstance().getInputTextColor() != 0) {
            phoneEdit.setTextColor(LoginManager.getInstance().getInputTextColor());
        }

        if (LoginManager.getInstance().getButtonBackground() != 0) {
            sendButton.setBackgroundResource(LoginManager.getInstance().getButtonBackground());
        }

        if (LoginManager.getInstance().getButtonTextColor() != 0) {
            sendButton.setTextColor(LoginManager.getInstance().getButtonTextColor());
        }
    }

    /**
     * A single typed character at length 4 or 9 gets a space before it ("1380" becomes "138 0"). A
     * deletion that leaves a trailing space at length 4 or 9 removes it ("138 " becomes "138").
     * The setText calls re-enter the watcher with count equal to the new text length (3, 5, 8 or
     * 10), which matches no branch, so the recursion ends.
     */
    private void setPhoneListener() {
        phoneEdit.addTextChangedListener(new TextWatcher() {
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
                        phoneEdit.setText(s.subSequence(0, 3));

                    if (l == 9)
                        phoneEdit.setText(s.subSequence(0, 8));
                }
                // 添加
                if (count == 1) {
                    if (l == 4) {
                        String u = s.subSequence(0, 3).toString();
                        String v = s.subSequence(3, l).toString();
                        phoneEdit.setText(u + " " + v);

                    }
                    if (l == 9) {
                        String u = s.subSequence(0, 8).toString();
                        String v = s.subSequence(8, l).toString();
                        phoneEdit.setText(u + " " + v);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (errorText.getVisibility() != View.GONE)
                    errorText.setVisibility(View.GONE);

                // Keeps the cursor at the end after the programmatic setText calls.
                phoneEdit.setSelection(phoneEdit.getText().toString().length());
                // Any edit first hides the error, then enables sending only for input that
                // EditUtils accepts.
                sendButton.setEnabled(EditUtils.isPhoneInputValid(phoneEdit));
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == com.teltavo.login.R.id.tv_send_vcode) {
            // getPhone strips the display spaces so that LoginUtils validates digits only.
            String phone = getPhone();
            if (!LoginUtils.isPhoneNumber(phone)) {
                errorText.setVisibility(View.VISIBLE);
                // The early return reports the click itself, because the final tracking call below
                // is skipped.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Loading is turned off once in whichever callback runs.
            sendButton.toggleLoading();
            LoginCMD.sendVCode(phone, new BaseObserver<Object>() {
                @Override
                public void onSuccess(Object data) {
                    sendButton.toggleLoading();
                    // The listener is optional. When it is null, the code is still sent but no one is
                    // notified.
                    if (onSceneSwitchListener != null)
                        onSceneSwitchListener.onSceneSwitch(v);
                    ZenretecToast.show(LoginManager.getInstance().getContext(), "验证码发送成功",
                            LoginManager.getInstance().getToastOffsetX(),
                            LoginManager.getInstance().getToastOffsetY(), 0);
                }

                @Override
                public void onFailure(Throwable e) {
                    sendButton.toggleLoading();
                    // Code 1503 still advances to the next step, with the exception's message as
                    // the toast. Other failures show a fixed failure text and stay here.
                    if (((ApiException) e).getCode() == 1503) {
                        if (onSceneSwitchListener != null)
                            onSceneSwitchListener.onSceneSwitch(v);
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

    /**
     * Returns the typed number with all spaces removed, e.g. "138 0000 1111" gives "13800001111".
     */
    public String getPhone() {
        return phoneEdit.getText().toString().replace(" ", "");
    }

    /**
     * Shows the title only when it is non-empty; null or empty keeps the current title text.
     * titleText is always set by the time callers can reach this, since the constructor runs
     * initViews.
     */
    public void setTitle(String title) {
        this.title = title;
        if (!TextUtils.isEmpty(title)){
            titleText.setText(title);
        }
    }
}
