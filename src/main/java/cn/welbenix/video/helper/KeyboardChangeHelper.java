/*
 * Watches the decor view's global layouts and compares the visible window frame with the root
 * height. It reports a keyboard show or hide to one listener only when that state flips.
 */
package cn.welbenix.video.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出、收起：可见区域比根布局矮出屏幕高度的 1/4 以上即视为键盘弹出
 */
public class KeyboardChangeHelper {

    private final View rootView;
    private KeyBoardListener keyBoardListener;
    /**
     * Last reported state. It starts false, so a keyboard already up at the first layout is
     * reported once.
     */
    private boolean showing;

    public interface KeyBoardListener {
        void onKeyBoardChanged(boolean isShow, int height);
    }

    public KeyboardChangeHelper(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int screenHeight = rootView.getRootView().getHeight();
                // Example: a root of 2000 px with visible bottom 1200 gives 800, which is above
                // the 500 threshold, so the keyboard counts as shown.
                int keyboardHeight = screenHeight - visible.bottom;
                boolean show = keyboardHeight > screenHeight / 4;
                if (show != showing) {
                    showing = show;
                    if (keyBoardListener != null) {
                        // A hide always reports height 0.
                        keyBoardListener.onKeyBoardChanged(show, show ? keyboardHeight : 0);
                    }
                }
            }
        });
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }
}
