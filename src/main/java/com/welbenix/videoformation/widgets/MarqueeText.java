/*
 * Shows single-line text that scrolls as a marquee with no repeat limit. setFocus(true) makes
 * isFocused report true and marks the view selected, so the marquee keeps running even when the
 * view has no real focus.
 */
package com.welbenix.videoformation.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行跑马灯文字；setFocus(true) 后不需要真的获得焦点也一直滚动
 */
public class MarqueeText extends TextView {

    private boolean focus;

    public MarqueeText(Context context) {
        this(context, null);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
        setSelected(focus);
    }

    @Override
    public boolean isFocused() {
        return focus || super.isFocused();
    }
}
