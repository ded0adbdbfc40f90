/*
 * Pull-down header that shows a spinner and one line of status text. onStateChanged maps the pull,
 * release and refreshing states to a text and a spinner visibility, and onStartAnimator shows the
 * spinner. onFinish hides the spinner, shows the finished text and asks the layout to wait 500
 * milliseconds before collapsing.
 */
package cn.welbenix.base.widget.refresh.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import cn.welbenix.base.widget.refresh.api.RefreshHeader;
import cn.welbenix.base.widget.refresh.api.RefreshLayout;
import cn.welbenix.base.widget.refresh.constant.RefreshState;
import cn.welbenix.base.widget.refresh.internal.InternalClassics;

/**
 * 经典下拉头部: 一个转圈进度和一行状态文字.
 */
public class ClassicsHeader extends InternalClassics implements RefreshHeader {

    /**
     * Public and non-final, so reassigning one changes the text that any header sets from then on;
     * REFRESH_HEADER_PULLING is also the initial title.
     */
    public static String REFRESH_HEADER_PULLING = "下拉可以刷新";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_FINISH = "刷新完成";

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, REFRESH_HEADER_PULLING);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        progressView.setVisibility(VISIBLE);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        progressView.setVisibility(GONE);
        // The same finished text is shown whether success is true or false.
        titleText.setText(REFRESH_HEADER_FINISH);
        return 500;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Returning to None or pulling again resets the view to the pulling text with the spinner
        // hidden, and Refreshing shows the spinner as onStartAnimator does. States such as
        // RefreshFinish fall to default, so the finished text set by onFinish stays.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                progressView.setVisibility(GONE);
                titleText.setText(REFRESH_HEADER_PULLING);
                break;
            case ReleaseToRefresh:
                titleText.setText(REFRESH_HEADER_RELEASE);
                break;
            case Refreshing:
                progressView.setVisibility(VISIBLE);
                titleText.setText(REFRESH_HEADER_REFRESHING);
                break;
            default:
                break;
        }
    }
}
