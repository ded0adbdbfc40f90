/*
 * Press effect that shrinks a view to 70% scale over 150 ms with a decelerating curve, and grows
 * it back to full size on release.
 */
package cn.welbenix.video.utils.clickanim;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 默认的点击事件动画,缩小
 */

public class DefaultClickEffectScaleAnimate implements ViewClickEffect {

    private static final float PRESSED_SCALE = 0.7f;
    private static final int ANIMATION_DURATION = 150;
    private TimeInterpolator interpolator = new DecelerateInterpolator();


    @Override
    public void onPress(View target) {
        target.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(interpolator);
    }

    @Override
    public void onRelease(View target) {
        // No duration is set here, so the duration already set on the view's animator by onPress
        // applies.
        target.animate().scaleX(1f).scaleY(1f)
                .setInterpolator(interpolator);
    }
}
