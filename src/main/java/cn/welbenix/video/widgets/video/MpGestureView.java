/*
 * A plain View whose only job is to host an MpGestureControl. Each constructor builds the control
 * with this view, and setGestureListener passes the caller's single-tap and double-tap listener to
 * it.
 */
package cn.welbenix.video.widgets.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * description：播放器手势层，单击、双击交给 GestureListener
 */
public class MpGestureView extends View {

    public interface GestureListener {
        void onSingleTap();

        void onDoubleTap();
    }

    private MpGestureControl gestureControl;

    public MpGestureView(Context context) {
        super(context);
        init();
    }

    public MpGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MpGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Every constructor ends here, so gestureControl is non-null before setGestureListener can
        // be called.
        gestureControl = new MpGestureControl(getContext(), this);
    }

    public void setGestureListener(GestureListener gestureListener) {
        gestureControl.setGestureListener(gestureListener);
    }
}
