/*
 * Full-screen video play list screen that loads its data after creation and hands lifecycle, back
 * and result events to VideoImmersionPlayListVM.
 */
package cn.welbenix.video.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.VideoActivityImmersionPlayListBinding;
import cn.welbenix.video.vm.activity.VideoImmersionPlayListVM;

/**
 * 沉浸式视频播放列表
 */
public class VideoImmersionPlayListActivity extends ComBaseActivity<VideoActivityImmersionPlayListBinding, VideoImmersionPlayListVM> {

    @Override
    protected int getLayoutId() {
        return R.layout.video_activity_immersion_play_list;
    }

    @Override
    protected VideoImmersionPlayListVM createViewModel() {
        return new VideoImmersionPlayListVM(binding, this);
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        // Data loading starts from afterCreate rather than from the view model's constructor.
        viewModel.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On every pause the view model gets onPause and then pausePlayback, both after
        // super.onPause.
        viewModel.onPause();
        viewModel.pausePlayback();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving the player is up to exitPlayer.
        viewModel.exitPlayer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens started from here reach the view model with unchanged codes and data.
        viewModel.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getStatName() {
        return "沉浸式视频列表";
    }
}
