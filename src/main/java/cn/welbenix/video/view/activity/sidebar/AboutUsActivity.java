/*
 * Hosts the about-us page: it inflates activity_about_us, wraps the binding in an
 * AboutUsActivityVM and sets the status bar to colour 0, which is fully transparent in ARGB. No
 * lifecycle events or results are forwarded to the view model.
 */
package cn.welbenix.video.view.activity.sidebar;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ActivityAboutUsBinding;
import cn.welbenix.video.vm.activity.sidebar.AboutUsActivityVM;

/**
 * desc:关于我们
 */

public class AboutUsActivity extends ComBaseActivity {

    @Override
    protected BaseVM createViewModel() {
        return createAboutUsActivityVM();
    }

    @Override
    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    /**
     * Built from the activity and the inflated binding; viewModel is not assigned here.
     */
    protected AboutUsActivityVM createAboutUsActivityVM() {
        return new AboutUsActivityVM(this, (ActivityAboutUsBinding) binding);
    }

    /**
     * Adds nothing beyond the base implementation's pre-create step.
     */
    @Override
    protected void beforeOnCreate(@Nullable Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
    }

    @Override
    public String getStatName() {
        return "关于我们界面";
    }

    /**
     * 沉浸式状态栏
     */
    @Override
    protected void initStatusBar() {
        StatusBarCompat.setStatusBarColor(this, 0, false);
    }
}
