/*
 * Hosts the settings page: it inflates activity_setting, builds a SettingActivityVM over the
 * binding, keeps a reference to it in settingVM and sets the status bar to colour 0, fully
 * transparent in ARGB. No lifecycle events or results are forwarded.
 */
package cn.welbenix.video.view.activity.sidebar;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ActivitySettingBinding;
import cn.welbenix.video.vm.activity.sidebar.SettingActivityVM;

/**
 * desc:设置
 */

public class SettingActivity extends ComBaseActivity {

    /**
     * Holds the view model returned by createViewModel; no method here reads it.
     */
    private SettingActivityVM settingVM;
    @Override
    protected BaseVM createViewModel() {
        return createSettingActivityVM();
    }

    @Override
    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    protected SettingActivityVM createSettingActivityVM() {
        settingVM = new SettingActivityVM(this, (ActivitySettingBinding) binding);
        return settingVM;
    }

    /**
     * Only calls through to the base pre-create step.
     */
    @Override
    protected void beforeOnCreate(@Nullable Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
    }

    @Override
    public String getStatName() {
        return "设置界面";
    }

    /**
     * 沉浸式状态栏
     */
    @Override
    protected void initStatusBar() {
        StatusBarCompat.setStatusBarColor(this, 0, false);
    }
}
