/*
 * Lets the user drag a left and a right handle to pick a range of whole values from 0 to max, with
 * the handles kept at least minDiff apart. A touch near a handle chooses that handle and calls
 * onSeekStart. Each move turns the touch x into a value, clamps it against the other handle and
 * reports onRangeChanged; release or cancel reports onSeekEnd. The track is inset by one handle
 * width at each end. onDraw darkens the area outside the range, fills both handles and the top and
 * bottom edges, and draws a play line when the play position is not negative.
 */
package com.welbenix.videoformation.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 选一段区间的拖条：左右两个把手，值为 0 到 max；两把手至少相隔 minDiff。
 * 选区外变暗，选区上下画边框，播放位置画一条竖线
 */
public class VideoSliceSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Handle width of 12 dp in pixels. It is also the track inset at each end and the unit used
     * for the touch distance.
     */
    private final float thumbWidth;
    private int max = 100;
    private int minDiff;
    private int leftProgress;
    private int rightProgress = 100;
    private int playProgress = -1;
    // 正在拖的把手：0 无，1 左，2 右
    private int dragging;
    private SeekBarChangeListener seekBarChangeListener;

    public VideoSliceSeekBar(Context context) {
        this(context, null);
    }

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbWidth = 12 * getResources().getDisplayMetrics().density;
    }

    /**
     * 设定范围并把选区放到 [left, right]
     */
    public void setRange(int max, int minDiff, int left, int right) {
        // max is at least 1, so the conversions below never divide by zero, and minDiff cannot
        // exceed max.
        this.max = Math.max(1, max);
        this.minDiff = Math.min(minDiff, this.max);
        this.leftProgress = Math.max(0, left);
        this.rightProgress = Math.min(this.max, right);
        invalidate();
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    /**
     * 播放位置，小于 0 不画
     */
    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
        invalidate();
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.seekBarChangeListener = listener;
    }

    private float toX(int progress) {
        // Maps a value to an x inside the inset track. For example, with width 624 px, thumbWidth
        // 12 and max 100, value 50 gives 12 + 600 * 50 / 100 = 312.
        return thumbWidth + (getWidth() - 2 * thumbWidth) * progress / max;
    }

    private int toProgress(float x) {
        // The inverse of toX, clamped to the track: with the same numbers, x 0 gives 0 and x 700
        // gives 100. The track length is at least 1 so a very narrow view does not divide by zero.
        float track = Math.max(1, getWidth() - 2 * thumbWidth);
        return Math.round(Math.max(0, Math.min(track, x - thumbWidth)) / track * max);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float toLeft = Math.abs(x - toX(leftProgress));
                float toRight = Math.abs(x - toX(rightProgress));
                // 离把手远的触摸不接，留给下面的缩略图条滚动
                if (Math.min(toLeft, toRight) > 3 * thumbWidth) {
                    return false;
                }
                // On a tie, such as both handles at the same x, the left handle is dragged.
                dragging = toLeft <= toRight ? 1 : 2;
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onSeekStart();
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX());
                // Move events are consumed only while a handle is being dragged.
                return dragging != 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == 0) {
                    return false;
                }
                dragging = 0;
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onSeekEnd(leftProgress, rightProgress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        if (dragging == 0) {
            return;
        }
        int progress = toProgress(x);
        if (dragging == 1) {
            // The left handle stays between 0 and right minus minDiff; for example, right 80,
            // minDiff 10 and a touch at value 95 put left at 70.
            leftProgress = Math.max(0, Math.min(progress, rightProgress - minDiff));
        } else {
            // The right handle stays between left plus minDiff and max.
            rightProgress = Math.min(max, Math.max(progress, leftProgress + minDiff));
        }
        invalidate();
        if (seekBarChangeListener != null) {
            seekBarChangeListener.onRangeChanged(leftProgress, rightProgress, dragging == 1);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        float left = toX(leftProgress);
        float right = toX(rightProgress);
        float border = 2 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        // The dimmed areas stop at the outer edges of the handles, so the handles themselves are
        // not darkened.
        canvas.drawRect(0, 0, left - thumbWidth, height, paint);
        canvas.drawRect(right + thumbWidth, 0, getWidth(), height, paint);
        paint.setColor(Color.parseColor("#FFE552"));
        canvas.drawRect(left - thumbWidth, 0, left, height, paint);
        canvas.drawRect(right, 0, right + thumbWidth, height, paint);
        canvas.drawRect(left, 0, right, border, paint);
        canvas.drawRect(left, height - border, right, height, paint);
        if (playProgress >= 0) {
            float playX = toX(playProgress);
            paint.setColor(Color.WHITE);
            // The play line is as wide as the border and centred on the play position.
            canvas.drawRect(playX - border / 2, 0, playX + border / 2, height, paint);
        }
    }

    public interface SeekBarChangeListener {
        void onSeekStart();

        /**
         * @param fromLeft 拖的是左把手
         */
        void onRangeChanged(int left, int right, boolean fromLeft);

        void onSeekEnd(int left, int right);
    }
}
