/*
 * Called when a load-more starts; it receives the layout so the handler can end it with
 * finishLoadMore.
 */
package cn.welbenix.base.widget.refresh.listener;

import android.support.annotation.NonNull;

import cn.welbenix.base.widget.refresh.api.RefreshLayout;

/**
 * 加载更多监听器
 */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
