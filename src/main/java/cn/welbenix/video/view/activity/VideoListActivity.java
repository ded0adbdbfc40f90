/*
 * Video list playback screen that supplies its layout and VideoListActivityVM to ComBaseActivity;
 * this class reads no Intent extras itself.
 */
package cn.welbenix.video.view.activity;

import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ActivityVideoListBinding;
import cn.welbenix.video.vm.activity.VideoListActivityVM;

/**
 * 视频列表播放页：按 extra_video_list_type 装入推荐页样式的播放列表
 */
public class VideoListActivity extends ComBaseActivity<ActivityVideoListBinding, VideoListActivityVM> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected VideoListActivityVM createViewModel() {
        return new VideoListActivityVM(this, binding);
    }

    @Override
    public String getStatName() {
        // Fixed page name returned to the base class.
        return "视频列表";
    }
}
