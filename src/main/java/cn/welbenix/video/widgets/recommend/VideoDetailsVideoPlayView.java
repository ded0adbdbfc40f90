/*
 * Player view for video details whose page-selection and new-video hooks do nothing, so unlike the
 * business player it records no browse ids, sends no sensor report and starts no timer.
 */
package cn.welbenix.video.widgets.recommend;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import cn.welbenix.video.model.recommend.Video;

/**
 * 视频详情的VideoPlayView
 */
public class VideoDetailsVideoPlayView extends VideoPlayView {
    public VideoDetailsVideoPlayView(@NonNull Context context) {
        super(context);
    }

    public VideoDetailsVideoPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onPageSelected(Video video) {
    }

    @Override
    public void onNewVideoPushed(Video video) {


    }
}
