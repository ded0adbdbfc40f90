/*
 * Hosts the phone login screen backed by LoginActivityVM and relays the results of activities it
 * started. Each successful result that carries data goes first to the view model. A request code
 * of 100 also returns the "phone" extra to this activity's own caller and closes this activity.
 */
package com.teltavo.login.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseVM;

import com.teltavo.login.R;
import com.teltavo.login.databinding.ActivityLoginBinding;
import com.teltavo.login.vm.LoginActivityVM;

/**
 * 手机号登录界面
 */
public class LoginActivity extends ComBaseActivity {


    @Override
    protected BaseVM initViewModel() {
        return createViewModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    protected LoginActivityVM createViewModel(){
        return new LoginActivityVM(this, (ActivityLoginBinding) binding);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and results without data are ignored entirely, so the view model never
        // receives them.
        if(resultCode == RESULT_OK && data != null){

            //交给 ViewModel 处理结果
            if(viewModel != null){
                ((LoginActivityVM) viewModel).dispatchActivityResult(requestCode, resultCode, data);
            }

            //是否是需要回调的
            if(requestCode == 100){

                // A new Intent carries only the phone value forward, and any other extras of the
                // incoming result are dropped. The view model has already handled the result by
                // this point, because finish comes after it.
                Intent intent = new Intent();
                intent.putExtra("phone", data.getStringExtra("phone"));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public String getStatName() {
        return "登陆界面";
    }
}
