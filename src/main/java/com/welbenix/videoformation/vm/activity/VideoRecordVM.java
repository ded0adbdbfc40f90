/*
 * Holds the record screen's activity and binding and exposes the binding's recordView for the
 * activity. The constructor calls initRecordView, whose body is empty.
 */
package com.welbenix.videoformation.vm.activity;

import cn.welbenix.base.vm.BaseVM;

import com.welbenix.videoformation.databinding.ActivityVideoRecordBinding;
import com.welbenix.videoformation.view.activity.VideoRecordActivity;
import com.welbenix.videoformation.widgets.CustomVideoRecordView;

/**
 * 视频录制 VM
 */
public class VideoRecordVM extends BaseVM {

    private VideoRecordActivity activity;
    private ActivityVideoRecordBinding binding;

    public VideoRecordVM(VideoRecordActivity activity, ActivityVideoRecordBinding binding) {
        this.binding = binding;
        this.activity = activity;
        // Runs only after both fields are assigned.
        initRecordView();
    }

    /**
     * 录制控件
     */
    public CustomVideoRecordView getRecordView(){
        return binding.recordView;
    }
    /**
     * 录制界面配置
     */
    private void initRecordView() {

    }
}
