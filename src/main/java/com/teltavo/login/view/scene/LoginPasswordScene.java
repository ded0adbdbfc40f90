/*
 * Builds the password login child scene: phone and password fields, a show/hide password toggle, a
 * forgot-password link and a login button with a loading state. obtainScene caches one instance
 * per layout id on the root's tag. Construction binds the views, applies LoginManager theme
 * values, then attaches the text watchers. The phone watcher groups digits as 3-4-4 with spaces,
 * and both watchers enable the button only when EditUtils accepts both fields. A login click
 * strips spaces, checks the number, shows loading and calls LoginCMD.loginByPassword, which stores
 * the model and calls LoginManager.login on success.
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
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbenix.base.app.observer.BaseObserver;
import cn.welbenix.base.utils.EditUtils;
import cn.welbenix.base.view.ZenretecToast;

import com.teltavo.login.LoginManager;
import com.teltavo.login.Navigation;
import com.teltavo.login.dao.cmd.LoginCMD;
import com.teltavo.login.model.LoginModel;
import com.teltavo.login.util.LoginUtils;
import com.teltavo.login.widget.ClearableEditText;
import com.teltavo.login.widget.ZenretecLoadingButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 密码登录页面
 */
public class LoginPasswordScene extends BaseScene implements View.OnClickListener {

    //登录界面
    private ClearableEditText phoneEdit;//手机号码
    private EditText pwdEdit;//密码
    /**
     * Shown when a login click fails the number check, and hidden again by any password edit.
     */
    private TextView phoneErrorText;//手机号提示
    private TextView titleText;//标题
    /**
     * Disabled until both fields are valid; its loading state is toggled on around each request.
     */
    private ZenretecLoadingButton loginButton;//登录按钮
    private TextView forgetPwdText;//忘记密码
    private ImageView eyeView;//切换密码模式

    /**
     * 获取场景
     *
     * @param sceneRoot sceneRoot
     * @param layoutId  layoutId
     * @param context   context
     * @return scene
     */
    @NonNull
    public static LoginPasswordScene obtainScene(@NonNull ViewGroup sceneRoot,
                                         @LayoutRes int layoutId, @NonNull Context context)
    {
        // Uses the same cache scheme as LoginBaseScene: one SparseArray per root, keyed by layout
        // id.
        SparseArray<LoginPasswordScene> scenes
                = (SparseArray<LoginPasswordScene>) sceneRoot.getTag(R.id.transition_scene_layoutid_cache);

        if (scenes == null)
        {
            scenes = new SparseArray<>();
            sceneRoot.setTag(R.id.transition_scene_layoutid_cache, scenes);
        }

        LoginPasswordScene scene = scenes.get(layoutId);
        if (scene != null)
        {
            return  scene;
        }

        //生成场景
        scene = new LoginPasswordScene(sceneRoot, layoutId, context);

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
    private LoginPasswordScene(ViewGroup sceneRoot, int layoutId, Context context)
    {
        // Inflates with attachToRoot false, so the view is not added to sceneRoot here.
        this(sceneRoot, LayoutInflater.from(context).inflate(layoutId, sceneRoot, false));
    }

    /**
     * 构造
     *
     * @param sceneRoot sceneRoot
     * @param layout    layout
     */
    private LoginPasswordScene(@NonNull ViewGroup sceneRoot, @NonNull View layout)
    {
        // bindViews needs sceneView from super, and the text watchers need the views bindViews
        // finds.
        super(sceneRoot, layout);
        bindViews();
        setupTextWatchers();
    }

    /**
     * 绑定控件
     */
    private void  bindViews()
    {
        //登录界面
        phoneEdit = (ClearableEditText) sceneView.findViewById(com.teltavo.login.R.id.edit_phone);
        pwdEdit = (EditText) sceneView.findViewById(com.teltavo.login.R.id.edit_pwd);
        phoneErrorText = (TextView) sceneView.findViewById(com.teltavo.login.R.id.tv_phone_error);
        titleText = (TextView) sceneView.findViewById(com.teltavo.login.R.id.tv_title);
        loginButton = (ZenretecLoadingButton) sceneView.findViewById(com.teltavo.login.R.id.tv_login);
        forgetPwdText = (TextView) sceneView.findViewById(com.teltavo.login.R.id.tv_forget_pwd);
        eyeView = (ImageView) sceneView.findViewById(com.teltavo.login.R.id.iv_pwd_eye);

        // Starts disabled because the watchers enable it only after valid input.
        loginButton.setEnabled(false);

        eyeView.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        //主题
        applyTheme();
    }

    /**
     * App主题
     */
    private void applyTheme()
    {
        //主题模式
        if (LoginManager.getInstance().getTitleTextColor() != 0)
            titleText.setTextColor(LoginManager.getInstance().getTitleTextColor());

        // Zero means LoginManager has no override, so the layout's colors and backgrounds stay.
        if (LoginManager.getInstance().getHintTextColor() != 0) {
            phoneEdit.setHintTextColor(LoginManager.getInstance().getHintTextColor());
            pwdEdit.setHintTextColor(LoginManager.getInstance().getHintTextColor());

        }

        if (LoginManager.getInstance().getInputTextColor() != 0) {
            phoneEdit.setTextColor(LoginManager.getInstance().getInputTextColor());
            pwdEdit.setTextColor(LoginManager.getInstance().getInputTextColor());

        }

        if (LoginManager.getInstance().getButtonBackground() != 0)
            loginButton.setBackgroundResource(LoginManager.getInstance().getButtonBackground());

        if (LoginManager.getInstance().getButtonTextColor() != 0)
            loginButton.setTextColor(LoginManager.getInstance().getButtonTextColor());
    }

    private void setupTextWatchers()
    {
        // Inserts spaces after the 3rd and 7th digits so a number reads as "138 1234 5678".
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入字符串长度
                int length = s.toString().length();
                //删除
                if(count==0){
                    // On deletion, when the text shrinks to length 4 or 9, the trailing space goes
                    // too: deleting "1" from "138 1" leaves "138 ", which becomes "138".
                    if(length==4){
                        // This setText runs the watcher again, but the replacement reports count
                        // equal to the whole new length (3 here), so neither branch fires and
                        // there is no loop.
                        phoneEdit.setText(s.subSequence(0,3));
                    }
                    if(length==9){
                        phoneEdit.setText(s.subSequence(0,8));
                    }
                }
                //增加
                if(count==1){

                    // On a single-character insert, "1381" becomes "138 1" and "138 12345" becomes
                    // "138 1234 5". Pasting several characters at once has count above 1, so that
                    // text is not regrouped.
                    if(length==4){
                        String s0=s.subSequence(0,3).toString();
                        String s1=s.subSequence(3,length).toString();
                        phoneEdit.setText(s0+" "+s1);
                    }
                    if(length==9){
                        String s0=s.subSequence(0,8).toString();
                        String s1=s.subSequence(8,length).toString();
                        phoneEdit.setText(s0+" "+s1);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moves the cursor back to the end after the reformatting setText calls, then
                // rechecks whether the button may be enabled.
                phoneEdit.setSelection(phoneEdit.getText().toString().length());
                loginButton.setEnabled(EditUtils.isPhoneValid(phoneEdit)
                        && EditUtils.isPasswordValid(pwdEdit));
            }
        });

        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the error from an earlier failed check as soon as the password is edited.
                phoneErrorText.setVisibility(View.GONE);
                loginButton.setEnabled(EditUtils.isPhoneValid(phoneEdit)
                        && EditUtils.isPasswordValid(pwdEdit));
            }
        });
    }

    /**
     * 按钮点击
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.teltavo.login.R.id.iv_pwd_eye) {
            // 密码可见与不可见
            eyeView.setSelected(!eyeView.isSelected());
            // When the eye is selected the password shows as plain text; otherwise it is masked.
            pwdEdit.setTransformationMethod(eyeView.isSelected() ?
                    HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            // Keeps the cursor at the end after the transformation changes.
            pwdEdit.setSelection(pwdEdit.getText().length());
        } else if (id == com.teltavo.login.R.id.tv_forget_pwd) {
            //点击忘记密码
            Navigation.openResetPassword();
        } else if (id == com.teltavo.login.R.id.tv_login) {
            //点击登录
            String phone = phoneEdit.getText().toString().replace(" ", "");
            // Spaces are removed from the password as well as the phone number before sending.
            String pwd = pwdEdit.getText().toString().replace(" ", "");

            //检查手机号码
            if (!LoginUtils.isPhoneNumber(phone))
            {
                // No request is made; the click is still tracked before the early return.
                phoneErrorText.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // Puts the button into loading; onSuccess and onFailure each toggle it again.
            loginButton.toggleLoading();

            //请求登录
            LoginCMD.loginByPassword(phone, pwd, new BaseObserver<LoginModel>() {
                @Override
                public void onSuccess(LoginModel model) {
                    // A null model only ends loading, with no login and no message.
                    if (model == null) {
                        loginButton.toggleLoading();
                        return;
                    }
                    LoginManager.getInstance().setLoginModel(model);
                    //登陆成功
                    LoginManager.getInstance().login();
                    loginButton.toggleLoading();
                }

                @Override
                public void onFailure(Throwable e) {
                    // Loading ends before the error toast is shown.
                    loginButton.toggleLoading();
                    //提示登录失败
                    ZenretecToast.show(LoginManager.getInstance().getContext(), e.getMessage(),
                            LoginManager.getInstance().getErrorToastOffsetX(),
                            LoginManager.getInstance().getErrorToastOffsetY(),
                            0);
                }
            });
        }
        // The other click paths reach this tracking call, matching the early-return path above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
