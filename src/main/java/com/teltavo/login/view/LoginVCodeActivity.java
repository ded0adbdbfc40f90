/*
 * Hosts the verification-code login screen, whose layout is bound to a LoginVCodeActivityVM. Once
 * creation finishes, the phone number passed in the starting intent is handed to that view model.
 */
package com.teltavo.login.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseVM;

import com.teltavo.login.R;
import com.teltavo.login.databinding.ActivityLoginVCodeBinding;
import com.teltavo.login.vm.LoginVCodeActivityVM;

/**
 * 手机号登录界面
 */
public class LoginVCodeActivity extends ComBaseActivity {


    @Override
    protected BaseVM initViewModel() {
        return createViewModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_v_code;
    }

    protected LoginVCodeActivityVM createViewModel(){
        return new LoginVCodeActivityVM(this, (ActivityLoginVCodeBinding) binding);
    }

    @Override
    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {

        // Without a starting intent there is no phone to pass, so the view model is left without
        // one.
        if(getIntent() == null){
            return;
        }

        // The key must match what the starting code puts under "EXTRA_PHONE". When that extra is
        // absent, getStringExtra yields null and that null is passed to setPhone.
        String phone = getIntent().getStringExtra("EXTRA_PHONE");
        if(viewModel != null){
            ((LoginVCodeActivityVM) viewModel).setPhone(phone);
        }
    }

    @Override
    protected void initStatusBar() {
        StatusBarCompat.setStatusBarColor(this, Color.TRANSPARENT, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public String getStatName() {
        return "登陆界面";
    }
}
