/*
 * Builds the password step that finishes either a password reset or a forgotten-password flow,
 * chosen by mode. Callers configure the cached instance through setMode, setPassword and, for the
 * forgotten flow, setPhone before the user confirms. The confirm button is enabled only while
 * EditUtils.isPasswordInputValid accepts the field, and the eye icon switches between masked and
 * plain text. On confirm, the trimmed new password and a salted Md5Util digest of the stored
 * password go to LoginCMD, with a loading state around the request.
 */
package com.teltavo.login.view.scene;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.transition.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbenix.base.app.observer.BaseObserver;
import cn.welbenix.base.utils.EditUtils;
import cn.welbenix.base.utils.Md5Util;
import cn.welbenix.base.view.ZenretecToast;

import com.teltavo.login.LoginManager;
import com.teltavo.login.Navigation;
import com.teltavo.login.dao.cmd.LoginCMD;
import com.teltavo.login.widget.ZenretecLoadingButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 修改密码
 */
public class ResetPwdPwdScene extends BaseScene implements View.OnClickListener {

    private EditText pwdEdit;                   // 密码
    private ImageView eyeIcon;                  // 是否明文
    private ZenretecLoadingButton confirmButton;   // 确定修改
    private TextView titleText;
    private TextView descriptionText;
    /**
     * Defaults to MODE_RESET. Any value other than MODE_RESET or MODE_FORGET makes confirm send
     * nothing.
     */
    private int mode = 1;
    public static final int MODE_RESET = 1;
    public static final int MODE_FORGET = 2;
    /**
     * Set by setPassword and sent only as its Md5Util.encryptWithSalt digest, never as entered.
     */
    private String password;
    // 忘记密码时使用
    private String phone;

    /**
     * Cached per scene root and layout id like the other scenes. Values from setMode, setPassword
     * and setPhone persist on the returned instance until they are changed.
     */
    @NonNull
    public static ResetPwdPwdScene obtain(@NonNull ViewGroup sceneRoot, @LayoutRes int layoutId, @NonNull Context context) {
        SparseArray<ResetPwdPwdScene> scenes = (SparseArray<ResetPwdPwdScene>) sceneRoot.getTag(R.id.transition_scene_layoutid_cache);
        if (scenes == null) {
            scenes = new SparseArray<>();
            sceneRoot.setTag(R.id.transition_scene_layoutid_cache, scenes);
        }
        ResetPwdPwdScene scene = scenes.get(layoutId);

        if (scene != null) {
            return scene;
        } else {
            scene = new ResetPwdPwdScene(sceneRoot, layoutId, context);
            scenes.put(layoutId, scene);
            return scene;
        }
    }

    private ResetPwdPwdScene(ViewGroup sceneRoot, int layoutId, Context context) {
        this(sceneRoot, LayoutInflater.from(context).inflate(layoutId, sceneRoot, false));
    }

    private ResetPwdPwdScene(@NonNull ViewGroup sceneRoot, @NonNull View layout) {
        super(sceneRoot, layout);
        // Views must be looked up before setPwdListener, whose watcher uses pwdEdit and
        // confirmButton.
        initViews();
        setPwdListener();
    }

    private void initViews() {
        titleText = sceneView.findViewById(com.teltavo.login.R.id.tv_title);
        descriptionText = sceneView.findViewById(com.teltavo.login.R.id.tv_description);
        pwdEdit = sceneView.findViewById(com.teltavo.login.R.id.edit_pwd);
        confirmButton = sceneView.findViewById(com.teltavo.login.R.id.tv_confirm);
        eyeIcon = sceneView.findViewById(com.teltavo.login.R.id.iv_pwd_eye);

        // A value of 0 means unset for each LoginManager value in this method, keeping the
        // layout's own styling.
        if (LoginManager.getInstance().getButtonBackground() != 0) {
            confirmButton.setBackgroundResource(LoginManager.getInstance().getButtonBackground());
        }

        if (LoginManager.getInstance().getButtonTextColor() != 0) {
            confirmButton.setTextColor(LoginManager.getInstance().getButtonTextColor());
        }

        // Stays disabled until an edit passes the password check.
        confirmButton.setEnabled(false);

        eyeIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        if (LoginManager.getInstance().getTitleTextColor() != 0){
            titleText.setTextColor(LoginManager.getInstance().getTitleTextColor());
        }

        if (LoginManager.getInstance().getDescriptionTextColor() != 0){
            descriptionText.setTextColor(LoginManager.getInstance().getDescriptionTextColor());
        }

        if (LoginManager.getInstance().getHintTextColor() != 0) {
            pwdEdit.setHintTextColor(LoginManager.getInstance().getHintTextColor());
        }

        if (LoginManager.getInstance().getInputTextColor() != 0) {
            pwdEdit.setTextColor(LoginManager.getInstance().getInputTextColor());
        }

        if (LoginManager.getInstance().getButtonBackground() != 0) {
            confirmButton.setBackgroundResource(LoginManager.getInstance().getButtonBackground());
        }

        if (LoginManager.getInstance().getButtonTextColor() != 0) {
            confirmButton.setTextColor(LoginManager.getInstance().getButtonTextColor());
        }
    }

    /**
     * Only afterTextChanged does work. After each edit, the button follows
     * EditUtils.isPasswordInputValid on the untrimmed field.
     */
    private void setPwdListener() {
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmButton.setEnabled(EditUtils.isPasswordInputValid(pwdEdit));
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == com.teltavo.login.R.id.iv_pwd_eye) { // 是否显示密码明文
            // The selected state means plain text, and it drives the transformation method chosen
            // below.
            eyeIcon.setSelected(!eyeIcon.isSelected());
            pwdEdit.setTransformationMethod(eyeIcon.isSelected() ?
                    HideReturnsTransformationMethod.getInstance() :
                    PasswordTransformationMethod.getInstance());
            // Changing the transformation method can move the cursor, so it is put back at the
            // end.
            pwdEdit.setSelection(pwdEdit.getText().length());
        } else if (v.getId() == com.teltavo.login.R.id.tv_confirm) {
            // Leading and trailing spaces are dropped here, after the enable check has already
            // judged the untrimmed text.
            String pwd = pwdEdit.getText().toString().trim();
            if (mode == MODE_RESET) {
                // Reset mode sends the new password with the digest of the value from setPassword.
                // On success it only ends loading; nothing is shown and the scene does not change.
                confirmButton.toggleLoading();
                LoginCMD.resetPassword(pwd, Md5Util.encryptWithSalt(password), new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        confirmButton.toggleLoading();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        confirmButton.toggleLoading();
                        // A failure shows the exception's message at the error toast offsets and
                        // leaves the user on this scene; the forgotten-password branch below does
                        // the same.
                        ZenretecToast.show(LoginManager.getInstance().getContext(), e.getMessage(),
                                LoginManager.getInstance().getErrorToastOffsetX(),
                                LoginManager.getInstance().getErrorToastOffsetY(), 0);
                    }
                });
            } else if (mode == MODE_FORGET) {
                // Forgotten-password mode sends the phone from setPhone, the new password and the
                // digest through LoginCMD.registerAccount, then opens the login screen on success.
                confirmButton.toggleLoading();
                LoginCMD.registerAccount(phone, pwd, Md5Util.encryptWithSalt(password), new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        confirmButton.toggleLoading();
                        Log.d("kxy", "forgetPassword 忘记密码 设置密码 成功");
                        Navigation.openLogin();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        confirmButton.toggleLoading();
                        ZenretecToast.show(LoginManager.getInstance().getContext(), e.getMessage(),
                                LoginManager.getInstance().getErrorToastOffsetX(),
                                LoginManager.getInstance().getErrorToastOffsetY(), 0);

                    }
                });
            }
        }
        // Reached for every click, eye icon and confirm alike, so each click is tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Takes MODE_RESET or MODE_FORGET. It must be set before the confirm click, since onClick
     * reads it at that moment.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Needed before confirm in both modes. It is hashed with Md5Util.encryptWithSalt only when
     * confirm is clicked.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Read only in MODE_FORGET, where it is sent to LoginCMD.registerAccount.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }
}
