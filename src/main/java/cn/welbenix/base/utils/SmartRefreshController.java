/*
 * Paginates a list: subclasses supply requestPage, onDataLoaded and onLoadFailed, while the
 * controller registers itself on the RefreshLayout and manages page numbers. The page field is
 * shared with each response handler and read when the result arrives, so page 1 decides the empty,
 * content or error view and later pages only report data. hasData remembers whether the first page
 * had content, so refreshing a filled list shows no loading view and a failed refresh keeps the
 * old content.
 */
package cn.welbenix.base.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.welbenix.base.app.BaseModel;
import cn.welbenix.base.app.observer.BaseObserver;
import cn.welbenix.base.vm.OnLceCallback;
import cn.welbenix.base.widget.refresh.api.RefreshLayout;
import cn.welbenix.base.widget.refresh.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 分页加载控制：下拉刷新从第 1 页重新请求，上拉加载请求下一页；
 * 首页为空或出错时通过 OnLceCallback 切换空页面或错误页面，一页不满 pageSize 时关闭上拉加载
 */
public abstract class SmartRefreshController<M> implements OnRefreshLoadMoreListener {

    private static final int DEFAULT_PAGE_SIZE = 20;

    protected Context context;
    protected RefreshLayout refreshLayout;
    protected OnLceCallback lceCallback;
    /**
     * 当前请求或最近成功的页码，从 1 开始
     */
    protected int page = 1;
    private int pageSize = DEFAULT_PAGE_SIZE;
    private boolean hasData;

    public SmartRefreshController(Context context, RefreshLayout refreshLayout, OnLceCallback lceCallback) {
        this.context = context;
        this.refreshLayout = refreshLayout;
        this.lceCallback = lceCallback;
        // Registered in the constructor, so the layout's gestures call back here from the start.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void refresh() {
        page = 1;
        // The loading view appears only when nothing is shown yet; otherwise the pull header is
        // the feedback.
        if (!hasData) {
            lceCallback.onLoading();
        }
        load();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request; onFailure rolls it back.
        page++;
        load();
    }

    private void load() {
        // The request runs on the io scheduler and results are handled on the main thread, where
        // the layout and callbacks are touched.
        requestPage(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<M>>() {
                    @Override
                    public void onSuccess(List<M> models) {
                        finishLoading();
                        boolean empty = models == null || models.isEmpty();
                        // Only the first page changes hasData and the page-level view; later pages
                        // leave them alone.
                        if (page <= 1) {
                            hasData = !empty;
                            if (empty) {
                                lceCallback.onEmpty();
                            } else {
                                lceCallback.onContent();
                            }
                        }
                        // Load more stays on only after a full page: with pageSize 20, 20 items
                        // enable it and 13 disable it.
                        refreshLayout.setEnableLoadMore(!empty && models.size() >= pageSize);
                        onDataLoaded(models);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        finishLoading();
                        // A failed first page shows the error view only when there is no earlier
                        // content to keep.
                        if (page <= 1) {
                            if (!hasData) {
                                lceCallback.onError();
                            }
                        } else {
                            // 这一页没拿到，下次上拉仍请求这一页
                            page--;
                        }
                        onLoadFailed(e);
                    }
                });
    }

    private void finishLoading() {
        // Both are finished on every outcome because one response path serves refresh and load
        // more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public abstract void onDataLoaded(List<M> models);

    public abstract Observable<BaseModel<List<M>>> requestPage(int page);

    public abstract void onLoadFailed(Throwable throwable);
}
