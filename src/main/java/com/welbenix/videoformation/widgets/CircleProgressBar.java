/*
 * Draws a 0 to 100 progress value in one of two ways: as a ring that fills clockwise from the top
 * over a faint full ring, or as a line that fills from the left over a faint full-width line. Both
 * setters store their value and call invalidate, and onDraw reads the stored style and progress on
 * each redraw.
 */
package com.welbenix.videoformation.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 进度 0-100：圆环样式画一段圆弧，否则画一条横条
 */
public class CircleProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean circleStyle;
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both strokes are 3 dp wide, converted to pixels with the display density; for example,
        // at density 3 they are 9 px.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setColor(0x66FFFFFF);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.parseColor("#FFE552"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
    }

    public void setCircleStyle(boolean circleStyle) {
        this.circleStyle = circleStyle;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so 150 draws a full ring and -5 draws nothing.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on its path, so insetting the ring by half the stroke width keeps
        // the stroke inside the view instead of clipped at its edges.
        float half = progressPaint.getStrokeWidth() / 2;
        if (circleStyle) {
            bounds.set(half, half, getWidth() - half, getHeight() - half);
            canvas.drawArc(bounds, 0, 360, false, trackPaint);
            // Starts at -90 degrees, which is 12 o'clock; a progress of 25 sweeps 90 degrees,
            // ending at 3 o'clock.
            canvas.drawArc(bounds, -90, 360f * progress / 100, false, progressPaint);
        } else {
            float y = getHeight() / 2f;
            canvas.drawLine(0, y, getWidth(), y, trackPaint);
            canvas.drawLine(0, y, getWidth() * progress / 100f, y, progressPaint);
        }
    }
}
