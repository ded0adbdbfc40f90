/*
 * Start screen that hands its permission check and start-up to SplashActivityVM and forwards
 * permission results to it.
 */
package cn.welbenix.video.view.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ActivitySplashBinding;
import cn.welbenix.video.vm.activity.SplashActivityVM;

/**
 * 启动页：申请权限，倒计时后进入首页
 */
public class SplashActivity extends ComBaseActivity {

    /**
     * Typed reference to the view model, needed because the raw base class types it only as
     * BaseVM.
     */
    private SplashActivityVM splashVM;

    @Override
    protected void beforeOnCreate(@Nullable Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        // 全屏展示启动图
        defaultConfigEnabled = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected BaseVM createViewModel() {
        // The binding is cast because the raw ComBaseActivity exposes it without its generated
        // type.
        splashVM = new SplashActivityVM(this, (ActivitySplashBinding) binding);
        return splashVM;
    }

    @Override
    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {
        // Relies on createViewModel having set splashVM before this call.
        splashVM.checkPermissionAndStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded after the base class has seen them, with the same request code,
        // permissions and grant results.
        splashVM.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public String getStatName() {
        return "启动页";
    }
}
