/*
 * Hosts the video crop screen: the base activity builds a VideoCropActivityVM over the data-bound
 * activity_video_crop layout, and this class passes resume, pause, destroy and back-key events on
 * to that view model. Resuming also writes status 2 to the shared ShortVideoManager singleton, and
 * the window keeps the display awake while the screen is shown.
 */
package com.welbenix.videoformation.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseVM;

import com.welbenix.videoformation.R;
import com.welbenix.videoformation.databinding.ActivityVideoCropBinding;
import com.welbenix.videoformation.manager.ShortVideoManager;
import com.welbenix.videoformation.vm.activity.VideoCropActivityVM;

/**
 * 视频裁剪界面Activity
 */
public class VideoCropActivity extends ComBaseActivity {
    private String videoPath;

    @Override
    protected BaseVM createViewModel() {
        // Delegates to createCropViewModel, so a subclass can supply a different
        // VideoCropActivityVM without overriding the BaseVM hook itself.
        return createCropViewModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_crop;
    }

    protected VideoCropActivityVM createCropViewModel(){
        // The cast holds because getLayoutId names activity_video_crop, whose generated binding
        // class is ActivityVideoCropBinding.
        return new VideoCropActivityVM((ActivityVideoCropBinding) binding, this);
    }

    @Override
    protected void beforeCreate(@Nullable Bundle bundle) {
        super.beforeCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void afterCreate(@Nullable Bundle bundle) {
        // getStringExtra gives null when the launching intent carries no "filepath" extra.
        videoPath = getIntent().getStringExtra("filepath");
    }

    @Override
    protected void setStatusBar() {
        StatusBarCompat.setStatusBarColor(this, 0, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShortVideoManager.getInstance().setStatus(2);
        if(viewModel != null){
            ((VideoCropActivityVM)viewModel).onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        // The view model learns of the pause before the base class runs its own pause handling,
        // while destroy reaches it only after the base destroy.
        if(viewModel != null){
            ((VideoCropActivityVM)viewModel).onActivityPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(viewModel != null){
            ((VideoCropActivityVM)viewModel).onActivityDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            ((VideoCropActivityVM)viewModel).onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getStatName() {
        return "视频裁剪";
    }
}
