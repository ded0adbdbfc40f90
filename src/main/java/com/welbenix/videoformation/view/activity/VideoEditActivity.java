/*
 * Hosts the video edit screen by building a VideoEditActivityVM over the activity_video_edit
 * binding and passing lifecycle, activity-result and back-key events on to it. Play state is saved
 * on each pause and restored on each resume, while onStart, onStop and onDestroy mark the view
 * model resumed, paused and finishing. Resuming also writes status 3 to the ShortVideoManager
 * singleton.
 */
package com.welbenix.videoformation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseVM;

import com.welbenix.videoformation.R;
import com.welbenix.videoformation.databinding.ActivityVideoEditBinding;
import com.welbenix.videoformation.manager.ShortVideoManager;
import com.welbenix.videoformation.vm.activity.VideoEditActivityVM;

/**
 * 视频编辑的Activity
 */
public class VideoEditActivity extends ComBaseActivity {
    @Override
    protected BaseVM createViewModel() {
        return createEditViewModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_edit;
    }

    @Override
    protected void beforeCreate(@Nullable Bundle bundle) {
        super.beforeCreate(bundle);
        // FLAG_KEEP_SCREEN_ON stops the display from sleeping while this window is visible during
        // editing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void afterCreate(@Nullable Bundle bundle) {

    }

    protected VideoEditActivityVM createEditViewModel(){
        // Relies on the base class having inflated activity_video_edit, so that binding is an
        // ActivityVideoEditBinding.
        return new VideoEditActivityVM((ActivityVideoEditBinding) binding, this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarCompat.setStatusBarColor(this, 0, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All request and result codes are passed on unfiltered, and the null check skips this
        // step when no view model exists.
        if(viewModel != null){
            ((VideoEditActivityVM)viewModel).handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * markResumed here pairs with markPaused in onStop, so the view model's paused mark spans
     * exactly the stopped interval.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ((VideoEditActivityVM)viewModel).markResumed();
    }

    @Override
    protected void onResume() {
        // restorePlayState runs after the base resume and savePlayState after the base pause, so
        // each resume restores what the preceding pause saved.
        super.onResume();
        ((VideoEditActivityVM)viewModel).restorePlayState();
        ShortVideoManager.getInstance().setStatus(3);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((VideoEditActivityVM)viewModel).savePlayState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ((VideoEditActivityVM)viewModel).markPaused();
    }

    @Override
    protected void onDestroy() {
        // markFinishing runs only after the base class has finished its own destroy handling.
        super.onDestroy();
        ((VideoEditActivityVM)viewModel).markFinishing();
    }

    /**
     * Back is consumed, and onBack in the view model handles leaving.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            ((VideoEditActivityVM)viewModel).onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getStatName() {
        return "视频编辑";
    }
}
