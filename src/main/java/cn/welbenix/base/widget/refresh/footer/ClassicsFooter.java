/*
 * Pull-up footer that shows a spinner and one line of status text, switching them as the layout
 * reports state changes. setNoMoreData sets a flag that freezes the text at the no-more-data
 * message. While the flag is true, state changes are ignored and the spinner stays hidden when
 * loading starts. onFinish asks the layout to wait 500 milliseconds before the footer collapses.
 */
package cn.welbenix.base.widget.refresh.footer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import cn.welbenix.base.widget.refresh.api.RefreshFooter;
import cn.welbenix.base.widget.refresh.api.RefreshLayout;
import cn.welbenix.base.widget.refresh.constant.RefreshState;
import cn.welbenix.base.widget.refresh.internal.InternalClassics;

/**
 * 经典上拉底部: 一个转圈进度和一行状态文字.
 */
public class ClassicsFooter extends InternalClassics implements RefreshFooter {

    /**
     * Public and non-final, so reassigning one changes the text that any footer sets from then on;
     * REFRESH_FOOTER_PULLING is also the initial title passed to the base constructor.
     */
    public static String REFRESH_FOOTER_PULLING = "上拉加载更多";
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_FINISH = "加载完成";
    public static String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    /**
     * When true, onStateChanged returns early and the start and finish hooks leave the
     * no-more-data text in place.
     */
    protected boolean noMoreData = false;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, REFRESH_FOOTER_PULLING);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        // Keeps the spinner hidden when there is no more data, so the footer shows only the
        // no-more-data text.
        if (!noMoreData) {
            progressView.setVisibility(VISIBLE);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // The spinner is hidden in every case. The finished text replaces the status only while
        // more data is expected, and 500 is the milliseconds to wait before collapsing.
        progressView.setVisibility(GONE);
        if (!noMoreData) {
            titleText.setText(REFRESH_FOOTER_FINISH);
        }
        return 500;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        // Hides the spinner in case it is visible from a load in progress; passing false restores
        // the pulling text so the footer is ready for the next pull.
        progressView.setVisibility(GONE);
        titleText.setText(noMoreData ? REFRESH_FOOTER_NOTHING : REFRESH_FOOTER_PULLING);
        // Always true, meaning this footer supports displaying the no-more-data state.
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (noMoreData) {
            return;
        }
        // A typical pull goes PullUpToLoad (pulling text, spinner hidden), then ReleaseToLoad
        // (release text), then Loading (spinner plus loading text). Other states, such as
        // LoadFinish, leave the view as onFinish set it.
        switch (newState) {
            case None:
            case PullUpToLoad:
                progressView.setVisibility(GONE);
                titleText.setText(REFRESH_FOOTER_PULLING);
                break;
            case ReleaseToLoad:
                titleText.setText(REFRESH_FOOTER_RELEASE);
                break;
            case Loading:
                progressView.setVisibility(VISIBLE);
                titleText.setText(REFRESH_FOOTER_LOADING);
                break;
            default:
                break;
        }
    }
}
