/*
 * A running flag and a start time drive the animation: toggle flips the flag and resets the clock,
 * and onDraw computes every ring from the time elapsed since then. Each drawn frame requests the
 * next with postInvalidateOnAnimation, so frames keep coming until toggle clears the flag and
 * onDraw returns early.
 */
package cn.welbenix.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 描述：录制按钮外的水波纹动画
 * toggle() starts the ripple when it is stopped and stops it when it runs. While running, rings
 * grow from the inner radius to the view's edge and fade out, one every RIPPLE_DURATION / RINGS ms.
 */
public class UCRippleView extends View {

    private static final long RIPPLE_DURATION = 1500;
    private static final int RINGS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long startTime;

    public UCRippleView(Context context) {
        this(context, null);
    }

    public UCRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    /**
     * 开始/停止水波纹
     */
    public void toggle() {
        running = !running;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) return;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        float minRadius = maxRadius / 2f;
        long elapsed = SystemClock.uptimeMillis() - startTime;
        for (int i = 0; i < RINGS; i++) {
            // Rings are offset by a third of the 1500 ms period; e.g. at 200 ms elapsed their
            // fractions are 0.13, 0.47 and 0.80.
            float fraction = ((elapsed + i * RIPPLE_DURATION / RINGS) % RIPPLE_DURATION) / (float) RIPPLE_DURATION;
            // Each ring grows from half the maximum radius to the edge while its alpha drops
            // linearly from 120 to 0.
            paint.setAlpha((int) (120 * (1 - fraction)));
            canvas.drawCircle(cx, cy, minRadius + (maxRadius - minRadius) * fraction, paint);
        }
        postInvalidateOnAnimation();
    }
}
