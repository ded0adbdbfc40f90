/*
 * Called when a pull-down refresh starts; it receives the layout so the handler can end it with
 * finishRefresh.
 */
package cn.welbenix.base.widget.refresh.listener;

import android.support.annotation.NonNull;

import cn.welbenix.base.widget.refresh.api.RefreshLayout;

/**
 * 刷新监听器
 */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
