/*
 * Hosts the phone-binding screen. The base activity inflates activity_bind_phone, and
 * initViewModel supplies a BindPhoneActivityVM built on the resulting binding. The back key goes
 * to that view model instead of the default handling.
 */
package com.teltavo.login.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseVM;

import com.teltavo.login.R;
import com.teltavo.login.databinding.ActivityBindPhoneBinding;
import com.teltavo.login.vm.BindPhoneActivityVM;

/**
 * 绑定手机号界面
 */
public class BindPhoneActivity extends ComBaseActivity {


    @Override
    protected BaseVM initViewModel() {
        return createViewModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }


    protected BindPhoneActivityVM createViewModel(){
        // The cast assumes binding was inflated from activity_bind_phone, the layout that
        // getLayoutId returns.
        return new BindPhoneActivityVM(this, (ActivityBindPhoneBinding) binding);
    }

    @Override
    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {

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
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (viewModel != null) {
                ((BindPhoneActivityVM) viewModel).onBack();
            }
            // Back is consumed even when viewModel is null, so the default handling in
            // super.onKeyDown is skipped and leaving this screen is up to onBack.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getStatName() {
        return "登陆界面";
    }
}
