/*
 * Backs the blacklist screen. The base activity inflates activity_video_black_list and builds a
 * VideoBlacklistActivityVM over its binding, and that view model does all the work. Here
 * afterOnCreate is left empty, and the status bar is made transparent with colour 0.
 */
package cn.welbenix.video.view.activity.sidebar;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ActivityVideoBlackListBinding;
import cn.welbenix.video.vm.activity.sidebar.VideoBlacklistActivityVM;

/**
 * @memo 黑名单
 */
public class VideoBlacklistActivity extends ComBaseActivity {

    @Override
    protected BaseVM createViewModel() {
        return createBlacklistViewModel();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_black_list;
    }

    protected VideoBlacklistActivityVM createBlacklistViewModel(){
        // This constructor takes the binding first and the activity second, the reverse of the
        // feedback screen's view model.
        return new VideoBlacklistActivityVM((ActivityVideoBlackListBinding) binding, this);
    }

    @Override
    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initStatusBar() {
        StatusBarCompat.setStatusBarColor(this,0,false);
    }

    @Override
    public String getStatName() {
        return "黑名单";
    }
}
