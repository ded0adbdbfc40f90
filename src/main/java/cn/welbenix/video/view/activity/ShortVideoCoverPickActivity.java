/*
 * Screen for picking a cover image for a short video; it gives ComBaseActivity its layout and
 * ShortVideoCoverPickVM, then forwards creation and destruction to that view model.
 */
package cn.welbenix.video.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.VideoActivityShortVideoCoverPickBinding;
import cn.welbenix.video.vm.activity.ShortVideoCoverPickVM;

/**
 * 选择视频封面
 */
public class ShortVideoCoverPickActivity extends ComBaseActivity<VideoActivityShortVideoCoverPickBinding, ShortVideoCoverPickVM> {

    @Override
    protected int getLayoutId() {
        return R.layout.video_activity_short_video_cover_pick;
    }

    @Override
    protected ShortVideoCoverPickVM createViewModel() {
        return new ShortVideoCoverPickVM(binding, this);
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        // The view model's setup is started from afterCreate rather than from its constructor.
        viewModel.onCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destruction is forwarded after the base class's onDestroy has run.
        viewModel.onDestroy();
    }

    @Override
    public String getStatName() {
        return "选择封面";
    }
}
