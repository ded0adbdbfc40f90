/*
 * Draws a rounded horizontal progress bar. onMeasure stores the width and height fields, and
 * onDraw uses them to paint three rounded rectangles: an outer one in the Paint's default colour
 * (black), a light grey track inset by 2px, and a yellow fill whose right edge is width times
 * currentCount/maxCount. Call setMaxCount before setCurrentCount, because the current value is
 * clamped against whatever maximum is set at that moment.
 */
package cn.welbenix.video.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    private Paint paint;
    private float maxCount;
    private float currentCount;
    private int width;
    private int height;

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context) {
        super(context);
    }

    public void setMaxCount(float sum) {
        this.maxCount = sum;
    }

    public double getMaxCount() {
        return this.maxCount;
    }

    public void setCurrentCount(float current) {
        this.currentCount = current > maxCount ? maxCount : current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint = new Paint();
        paint.setAntiAlias(true);
        // A corner radius of half the height gives round ends; for a 20px bar the radius is 10.
        int radiusInt = height / 2;
        RectF background = new RectF(0, 0, width, height);
        canvas.drawRoundRect(background, radiusInt, radiusInt, paint);

        paint.setColor(Color.rgb(211, 211, 211));
        RectF foreground = new RectF(2, 2, (float)width - 2,
                (float)height - 2);
        canvas.drawRoundRect(foreground, radiusInt, radiusInt, paint);

        int alpha = 255;
        // Worked example: currentCount 30, maxCount 120 and width 400 give sectionProgress 0.25,
        // so the fill ends at x = 100.
        float sectionProgress = currentCount / maxCount;
        float radius = (float)radiusInt;
        float x = (float)width * sectionProgress;
        float y = (float)height;
        RectF progress = new RectF(3, 3, x, y);
        // With zero progress the fill is painted transparent, so only the grey track shows.
        if (sectionProgress != 0) {
            paint.setColor(Color.argb(alpha, 255, 229, 82));
        }else {
            paint.setColor(Color.TRANSPARENT);
        }
        canvas.drawRoundRect(progress, radius, radius, paint);
    }

    private int dpToPx(int dp) {
        // Adds or subtracts 0.5 so the cast rounds away from zero; 20dp at density 2.75 gives
        // 55.5, which truncates to 55.
        float value = dp * getContext().getResources().getDisplayMetrics().density + 0.5f * (dp >= 0 ? 1 : -1);
        return (int) value;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width_mode = MeasureSpec.getMode(widthMeasureSpec);
        int height_mode = MeasureSpec.getMode(heightMeasureSpec);
        int width_size = MeasureSpec.getSize(widthMeasureSpec);
        int height_size = MeasureSpec.getSize(heightMeasureSpec);

        // Only an UNSPECIFIED width falls to 0.
        if (width_mode == MeasureSpec.EXACTLY
                || width_mode == MeasureSpec.AT_MOST) {
            width = width_size;
        }else {
            width = 0;
        }

        // Both wrap_content (AT_MOST) and UNSPECIFIED heights use a fixed 20dp; only an EXACTLY
        // height takes the parent's size.
        if (height_mode == MeasureSpec.AT_MOST
                || height_mode == MeasureSpec.UNSPECIFIED) {
            height = dpToPx(20);
        }else {
            height = height_size;
        }

        setMeasuredDimension(width, height);
    }
}
