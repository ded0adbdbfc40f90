/*
 * Reports a single tap on the frame to an optional listener, using a GestureDetector to tell a tap
 * apart from other gestures.
 */
package com.welbenix.videoformation.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 裁剪页的视频区域，点一下通知监听（播放/暂停）
 */
public class VideoTrimFrameLayout extends FrameLayout {

    private OnVideoClickListener onVideoClickListener;
    private final GestureDetector gestureDetector;

    public VideoTrimFrameLayout(Context context) {
        this(context, null);
    }

    public VideoTrimFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here makes onTouchEvent claim the down event, so the frame keeps
                // receiving the rest of the gesture and the tap can be recognised.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onVideoClickListener != null) {
                    onVideoClickListener.onVideoClick();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector consumes an event, the frame's own touch handling is skipped.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.onVideoClickListener = listener;
    }

    public interface OnVideoClickListener {
        void onVideoClick();
    }
}
