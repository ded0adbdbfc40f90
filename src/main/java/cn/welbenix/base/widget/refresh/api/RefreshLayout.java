/*
 * Public control surface of the refresh layout: setters return the layout, so calls can be
 * chained, and one combined listener receives both refresh and load-more callbacks.
 */
package cn.welbenix.base.widget.refresh.api;

import android.support.annotation.NonNull;

import cn.welbenix.base.widget.refresh.listener.OnRefreshLoadMoreListener;

/**
 * 刷新布局对外的接口
 */
public interface RefreshLayout {

    RefreshLayout setRefreshHeader(@NonNull RefreshHeader header);

    RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer);

    /**
     * 是否启用下拉刷新
     */
    RefreshLayout setEnableRefresh(boolean enabled);

    /**
     * 是否启用上拉加载更多
     */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /**
     * 是否在列表滚动到底部时自动加载更多
     */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /**
     * The combined listener type extends both OnRefreshListener and OnLoadMoreListener, so one
     * object handles onRefresh and onLoadMore.
     */
    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /**
     * 结束刷新
     */
    RefreshLayout finishRefresh();

    /**
     * 结束加载
     */
    RefreshLayout finishLoadMore();

    /**
     * 显示加载中并回调 onLoadMore
     */
    boolean autoLoadMore();
}
