/*
 * Touch listener that counts ACTION_DOWN events and calls the callback when two downs come less
 * than 1000 ms apart. It returns true for every event, so the view's own click handling does not
 * receive the touches.
 */
package cn.welbenix.video.utils;

import android.view.MotionEvent;
import android.view.View;

public class OnDoubleClickListener implements View.OnTouchListener {
    //记录单击的次数
    private int clickCount = 0;
    //记录第一次点击时的时间
    private long firstClickTime = 0;
    //记录第二次点击时的时间
    private long lastClickTime = 0;
    //双击的间隔时间
    private final int doubleClickInterval = 1000;
    //回调接口
    private DoubleClickCallback callback;

    public interface DoubleClickCallback {
        void onDoubleClick();
    }

    public OnDoubleClickListener(DoubleClickCallback callback) {
        this.callback = callback;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            clickCount++;
            if (1 == clickCount) {
                firstClickTime = System.currentTimeMillis();
            } else if (2 == clickCount) {
                lastClickTime = System.currentTimeMillis();
                //两次点击的小于双击的间隔时间的话则认为是双击事件
                if (lastClickTime - firstClickTime < doubleClickInterval) {
                    if (callback != null) {
                        callback.onDoubleClick();
                    }
                    clickCount = 0;
                    firstClickTime = 0;
                } else {
                    firstClickTime = lastClickTime;
                    clickCount = 1;
                }
                // lastClickTime is used only inside this branch and is cleared after each
                // comparison.
                lastClickTime = 0;
            }
        }
        return true;
    }
}
