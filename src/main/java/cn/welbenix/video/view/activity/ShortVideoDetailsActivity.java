/*
 * Short video detail screen: it builds ShortVideoDetailsActivityVM from the extra_dynamic string
 * and routes menu taps, lifecycle events, back presses and activity results to it. It also exposes
 * the entry source, the loaded model and autoplay switches so other parts of the page can steer
 * playback through the view model.
 */
package cn.welbenix.video.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ShortvideoActivityDetailsBinding;
import cn.welbenix.video.vm.activity.ShortVideoDetailsActivityVM;

import com.welbenix.videoformation.model.ShortVideoModel;

/**
 * 短视频详情页：视频或图片、正文、评论列表和评论输入
 */
public class ShortVideoDetailsActivity extends ComBaseActivity<ShortvideoActivityDetailsBinding, ShortVideoDetailsActivityVM> {

    @Override
    protected int getLayoutId() {
        return R.layout.shortvideo_activity_details;
    }

    @Override
    protected ShortVideoDetailsActivityVM createViewModel() {
        // getStringExtra gives null when extra_dynamic is missing, and the view model receives
        // that null.
        return new ShortVideoDetailsActivityVM(this, binding, getIntent().getStringExtra("extra_dynamic"));
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        // 标题只用布局里的“详情”
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * 标题栏右侧“更多”：详情加载完后打开分享面板（自己的视频可删除）
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.shortvideo_more).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item goes to checkDataReady and is reported as handled.
        viewModel.checkDataReady();
        return true;
    }

    /**
     * 进入详情的来源页（extra_detail_from），决定列表里的视频怎样开始播放：
     * 1 接着播放首页正在播的视频，2 播放详情里的视频地址，0、3 直接播放
     */
    public int getPlayVideoType() {
        // Defaults to 0 when the extra is absent.
        return getIntent().getIntExtra("extra_detail_from", 0);
    }

    public ShortVideoModel getShortVideoModel() {
        return viewModel.getShortVideoModel();
    }

    /**
     * false：下次回到本页时不自动恢复播放（如去了全屏页）
     */
    public void setVideoPlaying(boolean playing) {
        viewModel.setAutoPlay(playing);
    }

    /**
     * 离开去其它页面（用户主页）时，回来后重新播放
     */
    public void setNavigatingAway(boolean navigatingAway) {
        // Passing false changes nothing; only true turns autoplay back on.
        if (navigatingAway) {
            viewModel.setAutoPlay(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.resumePlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewModel.pausePlayback();
        // Playback is paused before the page view is tracked.
        viewModel.trackPageView();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the activity closes through finish after exitDetail
        // runs.
        viewModel.exitDetail();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewModel.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getStatName() {
        return "短视频详情页";
    }
}
