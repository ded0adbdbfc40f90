/*
 * Draws a recording timeline scaled so the full width equals maxDuration. It shows finished clips
 * side by side with a small gap after each, then the clip being recorded, then a mark at
 * minDuration. Callers push the live clip length through setDuration and move it into the finished
 * list with clipComplete. selectLast, clearSelect and deleteLast highlight or drop the last
 * finished clip. Every setter calls invalidate, and onDraw redraws everything from the stored
 * state.
 */
package com.welbenix.videoformation.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 录制时间线：按最长时长画出已录的各段（段间留白）、正在录的一段和最短时长的标记；
 * 选中的最后一段换高亮色（删除前确认）
 */
public class RecordTimelineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Lengths of the finished clips in recording order, in the same unit as maxDuration.
     */
    private final List<Integer> clips = new ArrayList<>();
    private int minDuration;
    private int maxDuration;
    // 正在录的一段
    private int duration;
    private boolean lastSelected;
    private int durationColor;
    private int selectColor;
    private int markColor;
    private int backgroundColor;

    public RecordTimelineView(Context context) {
        this(context, null);
    }

    public RecordTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
        invalidate();
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
        invalidate();
    }

    /**
     * 已录段色、选中色、最短时长标记色、底色
     */
    public void setColor(int durationColor, int selectColor, int markColor, int backgroundColor) {
        this.durationColor = durationColor;
        this.selectColor = selectColor;
        this.markColor = markColor;
        this.backgroundColor = backgroundColor;
        invalidate();
    }

    /**
     * 正在录的一段的时长（毫秒）
     */
    public void setDuration(int duration) {
        this.duration = duration;
        invalidate();
    }

    /**
     * 正在录的一段录完，成为已录的一段
     */
    public void clipComplete() {
        // A clip of zero length is not stored, so clipComplete with nothing recorded only resets
        // the live duration.
        if (duration > 0) {
            clips.add(duration);
        }
        duration = 0;
        invalidate();
    }

    public void deleteLast() {
        if (!clips.isEmpty()) {
            clips.remove(clips.size() - 1);
        }
        lastSelected = false;
        invalidate();
    }

    public void selectLast() {
        // Stays false when there are no clips, so the highlight colour is never applied to a
        // missing clip.
        lastSelected = !clips.isEmpty();
        invalidate();
    }

    public void clearSelect() {
        lastSelected = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        paint.setColor(backgroundColor);
        canvas.drawRect(0, 0, width, height, paint);
        // Without a positive maximum only the background is drawn, which also avoids dividing by
        // zero below.
        if (maxDuration <= 0) {
            return;
        }
        float gap = getResources().getDisplayMetrics().density;
        float x = 0;
        for (int i = 0; i < clips.size(); i++) {
            // Each clip's width is its share of maxDuration, capped at the view width. For
            // example, a 1000 px view with maxDuration 15000 and a clip of 3000 gives 200 px.
            float end = Math.min(width, x + width * (float) clips.get(i) / maxDuration);
            paint.setColor(lastSelected && i == clips.size() - 1 ? selectColor : durationColor);
            // The 1 dp gap is cut from the right end of each clip; max keeps the rectangle from
            // getting a negative width when a clip is very short.
            canvas.drawRect(x, 0, Math.max(x, end - gap), height, paint);
            x = end;
        }
        if (duration > 0) {
            paint.setColor(durationColor);
            canvas.drawRect(x, 0, Math.min(width, x + width * (float) duration / maxDuration), height, paint);
        }
        // The mark is skipped when it would sit at or beyond the right edge.
        if (minDuration > 0 && minDuration < maxDuration) {
            float markX = width * (float) minDuration / maxDuration;
            paint.setColor(markColor);
            canvas.drawRect(markX, 0, markX + 2 * gap, height, paint);
        }
    }
}
