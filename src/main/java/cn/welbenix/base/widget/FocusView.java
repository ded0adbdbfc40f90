/*
 * Draws a white stroked ring that grows from 30dp to 45dp, with a slight overshoot, each time
 * showAt is called, and stops drawing once that animation ends. showAt starts a ValueAnimator
 * whose update listener writes currentRadius and requests a redraw. onDraw reads that radius, and
 * focusPoint serves only as the flag that allows drawing. The view measures itself as a fixed
 * 100dp square and centres the ring in it, so the caller must position the view itself.
 */
package cn.welbenix.base.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import cn.welbenix.base.utils.UIUtils;

public class FocusView extends View {

    private Paint paint;

    private static final String TAG = "FocusView";

    private static final int ANIMATION_DURATION = 200;

    private static final float INNER_RADIUS = UIUtils.dp2px(30);

    private static final float OUTER_RADIUS = UIUtils.dp2px(45);

    private static final float STROKE_WIDTH = UIUtils.dp2px(2);

    private Point focusPoint;

    private float currentRadius;

    private ValueAnimator focusAnimator;

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The incoming specs are ignored and the size is fixed at 100dp square. The default
        // overshoot peaks near 1.13 of the 30 to 45dp range, about 47dp, which with the 2dp stroke
        // still fits inside the 50dp half-width.
        setMeasuredDimension(UIUtils.dp2px(100), UIUtils.dp2px(100));
        Log.i(TAG, "onMeasure: " + MeasureSpec.getSize(widthMeasureSpec) + "  " + MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFocus(canvas);
    }

    private void drawFocus(Canvas canvas) {
        if (focusPoint == null) return;
        // The ring centre is always the middle of the 100dp square; the coordinates held in
        // focusPoint are not used for placement.
        float cx = UIUtils.dp2px(50);
        float cy = UIUtils.dp2px(50);
        canvas.drawCircle(cx, cy, currentRadius, paint);
    }

    public void showAt(Point point) {
        Log.i(TAG, "onMeasure: " + point.x + "  " + point.y);
        // Cancelling a running animator also fires its end listener, which clears focusPoint, so
        // the new point must be assigned only after this cancel.
        if (focusAnimator != null) focusAnimator.cancel();
        focusPoint = point;
        ValueAnimator animator = ValueAnimator.ofFloat(INNER_RADIUS, OUTER_RADIUS);
        focusAnimator = animator;
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new OvershootInterpolator());
        animator.addUpdateListener(animation -> {
            // Runs on each animation frame. Because of the overshoot interpolator, the value
            // passes 45dp briefly before settling there.
            currentRadius = (float) animation.getAnimatedValue();
            postInvalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After the 200ms run ends or is cancelled, drawFocus skips the ring on its next
                // pass.
                focusPoint = null;
            }
        });
        animator.start();
    }
}
