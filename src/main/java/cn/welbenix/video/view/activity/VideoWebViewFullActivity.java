/*
 * Full-screen web view screen whose page logic lives in its view model. The activity keeps the
 * view model so that two EventBus events reach it on the main thread: a login success rebuilds the
 * web view's configuration, and a share success reports the share to the campaign. Subscribers are
 * registered in afterOnCreate and unregistered in onDestroy.
 */
package cn.welbenix.video.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ActivityVideoFullWebViewBinding;
import cn.welbenix.video.event.CampaignShareSuccessEvent;
import cn.welbenix.video.event.RecommendCampaignLoginSuccessEvent;
import cn.welbenix.video.vm.activity.VideoWebViewFullActivityVM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 携带webview的界面
 */
public class VideoWebViewFullActivity extends ComBaseActivity {

    /**
     * Set only by createViewModel; both event handlers check it for null before use.
     */
    private VideoWebViewFullActivityVM viewModel;

    @Override
    protected BaseVM onCreateViewModel() {
        return createViewModel();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_full_web_view;
    }


    @Override
    protected void setStatusBar() {
        StatusBarCompat.setStatusBarColor(this, 0, false);
    }

    protected VideoWebViewFullActivityVM createViewModel() {
        // This constructor takes the binding first and the activity second.
        viewModel = new VideoWebViewFullActivityVM((ActivityVideoFullWebViewBinding) binding, this);
        return viewModel;
    }

    @Override
    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {
        //注册eventbus
        EventBus.getDefault().register(this);

    }

    /**
     * 登陆成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecommendCampaignLoginSuccessEvent event) {
        // Runs configureWebView again so the page can pick up the state that exists after login.
        if (viewModel != null)
            viewModel.configureWebView();
    }

    /**
     * 分享成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CampaignShareSuccessEvent event) {
        if (viewModel != null) {
            // Reports the campaign share once the share success event arrives.
            viewModel.reportCampaignShare();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in afterOnCreate, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getStatName() {
        return null;
    }
}
