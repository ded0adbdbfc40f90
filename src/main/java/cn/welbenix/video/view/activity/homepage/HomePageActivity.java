/*
 * Hosts the personal home page: it builds a HomePageVM over activity_home_page's binding,
 * registers with the default EventBus once created, and forwards ModifyUserEvent posts to the view
 * model on the main thread so profile edits refresh the page. Share results arriving through
 * onActivityResult go to UMShareHelper. On destroy the view model is released first and the bus
 * subscription is dropped last.
 */
package cn.welbenix.video.view.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ActivityHomePageBinding;
import cn.welbenix.video.event.ModifyUserEvent;
import cn.welbenix.video.helper.UMShareHelper;
import cn.welbenix.video.vm.activity.homepage.HomePageVM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageActivity extends ComBaseActivity {

    /**
     * Holds the same object as viewModel; the methods here still read viewModel.
     */
    private HomePageVM homePageVM;
    @Override
    protected BaseVM createViewModel() {
        return createHomePageVM();
    }

    @Override
    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without this call onEvent would never receive
        // ModifyUserEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page;
    }

    @Override
    public String getStatName() {
        return "个人主页";
    }

    protected HomePageVM createHomePageVM() {
        homePageVM = new HomePageVM((ActivityHomePageBinding) binding, this);
        return homePageVM;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((HomePageVM) viewModel).onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 沉浸式状态栏
     */
    @Override
    protected void initStatusBar() {
        StatusBarCompat.setStatusBarColor(this, 0, false);
    }

    /**
     * 用户资料修改成功后自动刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ModifyUserEvent event) {
        // Skips events that arrive while no view model exists.
        if (viewModel != null) {
            ((HomePageVM)viewModel).onEvent(event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareHelper.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
