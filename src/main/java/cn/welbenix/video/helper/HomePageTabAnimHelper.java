/*
 * Stateless static helpers that animate a tab view's scale to 1.2 or back to 1.0 over 200 ms.
 */
package cn.welbenix.video.helper;

import android.view.View;

/**
 * 页签切换动画：选中的页签放大，取消选中的缩回原大小
 */
public class HomePageTabAnimHelper {

    private static final float SELECTED_SCALE = 1.2F;
    private static final long DURATION = 200L;

    public static void startSelectAnim(View view) {
        scaleTo(view, SELECTED_SCALE);
    }

    public static void startUnselectAnim(View view) {
        scaleTo(view, 1.0F);
    }

    private static void scaleTo(View view, float scale) {
        // A null view is ignored, so callers can pass views that may be absent.
        if (view == null) {
            return;
        }
        // Cancel stops any running scale, so the new one starts from wherever the view is now, for
        // example midway at 1.1.
        view.animate().cancel();
        view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION).start();
    }
}
