/*
 * Keeps the last known device angle from the orientation sensor and tells a listener each time it
 * changes; the listener then reads the angle back through getOrientation. Until the first known
 * reading arrives, getOrientation returns 0.
 */
package com.welbenix.videoformation.utils;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 监听设备朝向（0-359 度），变化时通知
 */
public class OrientationDetector extends OrientationEventListener {

    private int orientation;
    private OrientationChangedListener orientationChangedListener;

    public OrientationDetector(Context context) {
        // Readings arrive only after enable() is called on this listener and stop after disable().
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // 放平时没有朝向，保持上次的值
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        this.orientation = orientation;
        if (orientationChangedListener != null) {
            // The listener gets no value, so it must call getOrientation, which already holds the
            // new angle.
            orientationChangedListener.onOrientationChanged();
        }
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientationChangedListener(OrientationChangedListener listener) {
        this.orientationChangedListener = listener;
    }

    public interface OrientationChangedListener {
        void onOrientationChanged();
    }
}
