/*
 * Shows a tab page with two seek bars, one for the music volume and one for the original sound,
 * each from 0 to 10. bindData keeps the given VolumeModel, shows its values, and then attaches a
 * shared listener that writes user drags straight into that model and dispatches it on each
 * change. The confirm button dispatches a selection. createView must run before bindData, because
 * bindData uses the seek bars that createView finds.
 */
package com.welbenix.videoformation.widgets.dialog.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.welbenix.videoformation.R;
import com.welbenix.videoformation.widgets.dialog.tab.model.VolumeModel;

/**
 * 音量页：拖动配乐、原声音量时分发改动后的 VolumeModel，点确定分发选中
 */
public class VolumeCell extends BaseCell {

    private SeekBar musicSeekBar;
    private SeekBar videoSeekBar;
    private VolumeModel volumeModel;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_video_volume, null);
        musicSeekBar = view.findViewById(R.id.sb_music_volume);
        videoSeekBar = view.findViewById(R.id.sb_video_volume);
        // The 0..10 range matches the volume values stored in the model.
        musicSeekBar.setMax(10);
        videoSeekBar.setMax(10);
        view.findViewById(R.id.tv_volume_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchSelected(true);
            }
        });
        return view;
    }

    @Override
    public void bindData(Object dataObject) {
        volumeModel = (VolumeModel) dataObject;
        // The progress is set before the listener is attached, and the listener ignores changes
        // the user did not make.
        musicSeekBar.setProgress(volumeModel.musicVolume);
        videoSeekBar.setProgress(volumeModel.videoVolume);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                // One listener serves both bars, so the bar that fired decides which field
                // changes.
                if (seekBar == musicSeekBar) {
                    volumeModel.musicVolume = progress;
                } else {
                    volumeModel.videoVolume = progress;
                }
                dispatchModel(volumeModel);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        musicSeekBar.setOnSeekBarChangeListener(listener);
        videoSeekBar.setOnSeekBarChangeListener(listener);
    }
}
