/*
 * Hosts the recording screen: a VideoRecordVM wraps the activity_video_record binding, and its
 * record view receives resume, pause, destroy, mute and music calls from here. Creation sets up
 * the recorder and the per-user file directories, and while the activity is started a phone-state
 * listener mutes recording during a ringing or off-hook call. Two activity results are handled: a
 * media item picked under REQUEST_PICK_MEDIA, which is stored and passed to Navigation, and a
 * MusicModel under code 100, which goes to the record view. Resuming writes status 0 to the
 * ShortVideoManager singleton.
 */
package com.welbenix.videoformation.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.base.widget.pictureselector.lib.PictureSelector;
import cn.welbenix.base.widget.pictureselector.lib.entity.LocalMedia;

import com.aliyun.common.utils.ToastUtil;
import com.welbenix.videoformation.Navigation;
import com.welbenix.videoformation.R;
import com.welbenix.videoformation.databinding.ActivityVideoRecordBinding;
import com.welbenix.videoformation.manager.ShortVideoManager;
import com.welbenix.videoformation.model.MusicModel;
import com.welbenix.videoformation.utils.PhoneStateManger;
import com.welbenix.videoformation.utils.ShortVideoFileUtils;
import com.welbenix.videoformation.vm.activity.VideoRecordVM;

import java.util.List;

/**
 * 视频录制的Activity
 */
public class VideoRecordActivity extends ComBaseActivity {
    private PhoneStateManger phoneStateManager;
    /**
     * Last call state the listener reported. onStop does not reset it, so onRestart can still read
     * the state from before the activity stopped.
     */
    private boolean isCallActive = false;
    /**
     * Request code for the media picker, and the code onActivityResult checks for picked media.
     */
    public static final int REQUEST_PICK_MEDIA = 1;

    @Override
    protected BaseVM createViewModel() {
        return createRecordViewModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_record;
    }

    protected VideoRecordVM createRecordViewModel(){
        return new VideoRecordVM(this, (ActivityVideoRecordBinding)binding);
    }

    @Override
    protected void afterCreate(@Nullable Bundle bundle) {
        ((VideoRecordVM)viewModel).getRecordView().initRecorder();
        // initDirectories gets the user id as a decimal string, e.g. 1500 becomes "1500".
        ShortVideoFileUtils.getInstance(BaseConfig.getAppContext()).initDirectories(BaseConfig
                .getUserId() + "");
    }

    /**
     * 监听来电状态
     */
    private void startPhoneStateListening() {
        // A new manager is created only when none is held. onStop releases and clears it, so each
        // start gets a fresh one.
        if (phoneStateManager == null) {
            phoneStateManager = new PhoneStateManger(this);
            phoneStateManager.startListening();
            phoneStateManager.setOnPhoneStateChangeListener(new PhoneStateManger.OnPhoneStateChangeListener() {
                @Override
                public void onIdle() {
                    ((VideoRecordVM) viewModel).getRecordView().setRecordMute(false);
                    // Idle means no call, so recording is unmuted again, while ringing and
                    // off-hook both mute it.
                    isCallActive = false;
                }

                @Override
                public void onOffhook() {
                    ((VideoRecordVM)viewModel).getRecordView().setRecordMute(true);
                    isCallActive = true;
                }

                @Override
                public void onRinging() {
                    ((VideoRecordVM)viewModel).getRecordView().setRecordMute(true);
                    isCallActive = true;
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        startPhoneStateListening();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((VideoRecordVM)viewModel).getRecordView().onResume();
        ShortVideoManager.getInstance().setStatus(0);
    }

    @Override
    protected void onPause() {
        ((VideoRecordVM)viewModel).getRecordView().onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (phoneStateManager != null) {
            // The listener is detached before release, and the field is cleared so the next
            // onStart builds a new manager.
            phoneStateManager.setOnPhoneStateChangeListener(null);
            phoneStateManager.release();
            phoneStateManager = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs before onStart creates the listener again, so this toast shows the call
        // state recorded before the activity stopped.
        if (isCallActive) {
            ToastUtil.showToast(this, getResources().getString(R.string.video_phone_state_calling));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((VideoRecordVM)viewModel).getRecordView().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_MEDIA) {
            if (resultCode == Activity.RESULT_OK) {
                // 图片、视频、音频选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first selected item is used, and a null or empty selection leaves the
                // manager and navigation untouched. For example, with three clips picked, only the
                // path and duration at index 0 are stored and opened.
                if(selectList != null && selectList.size() > 0 ){
                    ShortVideoManager.getInstance().setVideoPath(selectList.get(0).getPath());
                    ShortVideoManager.getInstance().setVideoDuration(selectList.get(0).getDuration());
                    Navigation.openSelectedVideo(selectList.get(0).getPath(), selectList.get(0).getDuration());
                }
            }
        } else if(requestCode == 100){
            if(resultCode == Activity.RESULT_OK){
                if(data != null){
                    // getSerializableExtra gives null when the result lacks "music_model", and
                    // that null is still passed to setMusic.
                    MusicModel music = (MusicModel) data.getSerializableExtra("music_model");
                    ((VideoRecordVM)viewModel).getRecordView().setMusic(music);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            ((VideoRecordVM)viewModel).getRecordView().exitRecord();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getStatName() {
        return "短视频录制";
    }
}
