/*
 * Shared base of the classic header and footer: a centered horizontal LinearLayout holding a
 * hidden spinner and a gray 14sp title. The constructor creates both views and exposes them as
 * protected fields for subclasses to update on state changes. The layout itself is the refresh
 * view and always uses the Translate style. Primary colors map to the background and the title.
 * The initialization, movement, release and horizontal-drag callbacks are left empty, so
 * subclasses only implement the start, finish and state hooks.
 */
package cn.welbenix.base.widget.refresh.internal;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welbenix.base.widget.refresh.api.RefreshInternal;
import cn.welbenix.base.widget.refresh.api.RefreshKernel;
import cn.welbenix.base.widget.refresh.api.RefreshLayout;
import cn.welbenix.base.widget.refresh.constant.SpinnerStyle;

/**
 * 经典头部和底部的共同部分: 一个转圈进度和一行状态文字.
 */
public abstract class InternalClassics extends LinearLayout implements RefreshInternal {

    /**
     * Both fields are created in the constructor, so they are non-null by the time any subclass
     * callback runs.
     */
    protected TextView titleText;
    protected ProgressBar progressView;

    protected InternalClassics(Context context, @Nullable AttributeSet attrs, String title) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        // 20dp converted to pixels, for example 60 on a density-3 screen; it is used for both
        // sides of the spinner, and half of it (30) is the gap before the text.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        progressView = new ProgressBar(context);
        // Stays hidden until a subclass shows it for loading or refreshing.
        progressView.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = size / 2;
        addView(progressView, progressParams);
        titleText = new TextView(context);
        titleText.setTextColor(Color.GRAY);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleText.setText(title);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @NonNull
    @Override
    public View getView() {
        // The layout itself is the view added to the refresh layout.
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // An empty array changes nothing, one color sets only the background, and colors beyond
        // the second are ignored.
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            titleText.setTextColor(colors[1]);
        }
    }

    /**
     * The classic views react only to state changes and to start and finish, so these callbacks do
     * nothing.
     */
    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int boundary) {
    }

    /**
     * Returns false, so horizontal drag is reported as unsupported and onHorizontalDrag stays
     * empty.
     */
    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }
}
