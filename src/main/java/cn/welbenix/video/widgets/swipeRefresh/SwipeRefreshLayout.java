/*
 * Subclasses the support SwipeRefreshLayout under the same simple name; getRefreshState is just
 * another way to read isRefreshing.
 */
package cn.welbenix.video.widgets.swipeRefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新布局
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否正在刷新
     */
    public boolean getRefreshState() {
        return isRefreshing();
    }
}
