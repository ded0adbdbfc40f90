/*
 * Turns raw touches on a target view into single-tap and double-tap callbacks. The constructor
 * builds a GestureDetector and installs a touch listener that feeds it every event on the view.
 * The detector's double-tap listener then calls the gesture listener set through
 * setGestureListener, if any, while scrolls, flings and long presses are ignored.
 */
package cn.welbenix.video.widgets.video;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * description：手势控制器
 */
public class MpGestureControl {

    private View targetView;
    private GestureDetector detector;
    public Context context;

    private MpGestureView.GestureListener gestureListener;

    public MpGestureControl(Context context, View targetView) {
        this.context = context;
        this.targetView = targetView;
        initDetector();
    }

    private void initDetector() {
        detector = new GestureDetector(context, onGestureListener);
        // This replaces any touch listener already on the target view, and the value returned by
        // the detector decides whether the view's own touch handling still runs.
        targetView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return detector.onTouchEvent(motionEvent);
            }
        });

        detector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            // Called only after the double-tap timeout passes with no second tap, so a double tap
            // never also produces a single tap.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Log.d("qhm", "onSingleTapConfirmed");
                if (gestureListener != null)
                    gestureListener.onSingleTap();
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Log.d("qhm", "onDoubleTap");
                if (gestureListener != null)
                    gestureListener.onDoubleTap();
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });


    }

    void setGestureListener(MpGestureView.GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }


    /**
     * Although declared below the constructor, this field is assigned by field initialization
     * before the constructor body runs, so initDetector sees it non-null.
     */
    private final GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            Log.d("qhm", "onDown");
            // Returning true claims the gesture; with false the view would receive no further
            // events of this touch, so taps and double taps could never be recognized.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };

}
