/*
 * Short video home screen that supplies its layout and ShortVideoHomepageActivityVM to
 * ComBaseActivity, forwards resume, pause, stop and destroy after calling super, and passes
 * network changes and activity results to the view model.
 */
package cn.welbenix.video.view.activity;

import android.content.Intent;

import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ShortVideoHomePageActivityBinding;
import cn.welbenix.video.vm.activity.ShortVideoHomepageActivityVM;

/**
 * 短视频首页：分类标签，每个分类一页视频列表
 */
public class ShortVideoHomepageActivity extends ComBaseActivity<ShortVideoHomePageActivityBinding, ShortVideoHomepageActivityVM> {

    @Override
    protected int getLayoutId() {
        return R.layout.short_video_home_page_activity;
    }

    @Override
    protected ShortVideoHomepageActivityVM createViewModel() {
        return new ShortVideoHomepageActivityVM(this, binding);
    }

    @Override
    protected void onNumberChanged(int addNumber) {
        // The base activity's number change is passed on as a network state change with the same
        // addNumber.
        viewModel.onNetworkStateChanged(addNumber);
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.onResume2();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewModel.onPause2();
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewModel.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens started by this page are handled by the view model with the same
        // request and result codes.
        viewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getStatName() {
        return "短视频首页";
    }
}
