package cn.welbenix.video.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ActivityVideoPlayerBinding;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 全屏播放一个视频（videoPlayerUrl）。返回时以结果码 1006 带回 extra_videoplay_state，
 * 上一页据此继续小屏播放。
 */
public class VideoPlayerActivity extends ComBaseActivity<ActivityVideoPlayerBinding, BaseVM> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected BaseVM createViewModel() {
        return null;
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        binding.videoPlayer.setVideoPath(getIntent().getStringExtra("videoPlayerUrl"));
        binding.videoPlayer.setVideoAutoPlay(true);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.videoPlayer.pause();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("extra_videoplay_state", true);
        setResult(1006, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // 在 onPause 暂停之后才释放播放器
        binding.videoPlayer.release();
        super.onDestroy();
    }

    @Override
    public String getStatName() {
        return "全屏播放";
    }
}
