/*
 * Short video publishing screen that gives ComBaseActivity its layout and ShortVideoPublishVM and
 * passes creation, each lifecycle step, back presses and activity results to that view model.
 */
package cn.welbenix.video.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.VideoActivityShortVideoPublishActivityBinding;
import cn.welbenix.video.vm.activity.ShortVideoPublishVM;

/**
 * 发布短视频：合成编辑好的视频，填写描述、主题、分类、位置后上传
 */
public class ShortVideoPublishActivity extends ComBaseActivity<VideoActivityShortVideoPublishActivityBinding, ShortVideoPublishVM> {

    @Override
    protected int getLayoutId() {
        return R.layout.video_activity_short_video_publish_activity;
    }

    @Override
    protected ShortVideoPublishVM createViewModel() {
        return new ShortVideoPublishVM(binding, this);
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        // Composition is requested as soon as the screen is created; any delay is left to
        // composeDelayed.
        viewModel.composeDelayed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both pause hooks run after super.onPause, in this order.
        viewModel.onPause();
        viewModel.onPageHidden();
    }

    @Override
    public void onBackPressed() {
        // Neither super.onBackPressed nor finish is called, so whether the screen closes is
        // decided by quitPublish.
        viewModel.quitPublish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewModel.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getStatName() {
        return "发布短视频";
    }
}
