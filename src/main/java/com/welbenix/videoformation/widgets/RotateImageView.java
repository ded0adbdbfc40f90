/*
 * Spins its image around its own centre at a constant speed, one turn every 3000 ms, repeating
 * until stopRotate clears the animation.
 */
package com.welbenix.videoformation.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * 可匀速旋转的图片（录制时的音乐唱片）
 */
public class RotateImageView extends ImageView {

    public RotateImageView(Context context) {
        this(context, null);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 绕中心每 3 秒转一圈，直到 stopRotate
     */
    public void startRotate() {
        // Pivot values are fractions of the view's own size, so 0.5 and 0.5 is the centre; the
        // linear interpolator keeps the speed even through each turn.
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(3000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }

    public void stopRotate() {
        clearAnimation();
    }
}
