package cn.welbenix.base.vm;

import android.app.Activity;

import cn.welbenix.base.model.State;
import cn.welbenix.base.model.StateModel;
import cn.welbenix.base.widget.refresh.api.RefreshLayout;
import cn.welbenix.base.widget.refresh.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 描述：加载/内容/出错/空状态（LCE）+ 分页 VM
 * State changes go through stateModel to the page's OnLceCallback (set with setLceCallback before
 * the first state change). Paging: currentPage and pageNum are one-based and move together;
 * refresh goes back to page 1, load more goes one page on, then requestData loads the page.
 */
public class LceVM extends BaseVM implements OnLceCallback
{
    public final StateModel stateModel = new StateModel();

    /**
     * 当前页（从1开始）
     */
    protected int currentPage = 1;

    /**
     * 页码，与currentPage同步
     */
    protected int pageNum = 1;

    protected boolean isFirstPage = true;

    protected RefreshLayout refreshLayout;

    public LceVM()
    {
    }

    /**
     * 页面创建完成后调用
     */
    public void onCreate()
    {
    }

    /**
     * 页面销毁时调用：与页面解绑
     */
    public void onDestroy()
    {
        detach();
    }

    /**
     * 与页面解绑，释放持有的控件
     */
    protected void detach()
    {
        release();
    }

    /**
     * 初始化数据，默认从第一页开始
     */
    public void initData()
    {
        resetPage();
    }

    public void setLceCallback(OnLceCallback callback)
    {
        stateModel.setCallback(callback);
    }

    public void setState(int state)
    {
        stateModel.setState(state);
    }

    public void setState(int state, List<Integer> ids)
    {
        stateModel.setState(state, ids);
    }

    public int getState()
    {
        return stateModel.getState();
    }

    /**
     * Pull down refreshes (page 1), pull up loads the next page.
     */
    protected void initRefreshLayout(Activity activity, RefreshLayout refreshLayout)
    {
        this.refreshLayout = refreshLayout;
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                LceVM.this.onRefresh(refreshLayout);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout)
            {
                LceVM.this.onLoadMore(refreshLayout);
            }
        });
    }

    protected void onRefresh(RefreshLayout refreshLayout)
    {
        resetPage();
        requestData();
    }

    protected void onLoadMore(RefreshLayout refreshLayout)
    {
        currentPage++;
        pageNum++;
        isFirstPage = false;
        requestData();
    }

    /**
     * 请求当前页数据（currentPage / pageNum）
     */
    protected void requestData()
    {
        requestVideoList();
    }

    /**
     * Same hook as requestData, under the name the video list pages use.
     */
    protected void requestVideoList()
    {
    }

    /**
     * 结束刷新/加载更多的动画
     */
    protected void finishLoading(RefreshLayout refreshLayout)
    {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * 释放：停止刷新控件的回调
     */
    protected void release()
    {
        if (refreshLayout != null)
        {
            refreshLayout.setOnRefreshLoadMoreListener(null);
            refreshLayout = null;
        }
    }

    private void resetPage()
    {
        currentPage = 1;
        pageNum = 1;
        isFirstPage = true;
    }

    //---------OnLceCallback: the VM side moves stateModel, the page shows it---------

    @Override
    public void onLoading()
    {
        setState(State.LOADING);
    }

    @Override
    public void onLoading(List<Integer> showIds)
    {
        setState(State.LOADING, showIds);
    }

    @Override
    public void onContent()
    {
        setState(State.CONTENT);
    }

    @Override
    public void onContent(List<Integer> hideIds)
    {
        setState(State.CONTENT, hideIds);
    }

    @Override
    public void onError()
    {
        setState(State.ERROR);
    }

    @Override
    public void onError(List<Integer> hideIds)
    {
        setState(State.ERROR, hideIds);
    }

    @Override
    public void onEmpty()
    {
        setState(State.EMPTY);
    }

    @Override
    public void onEmpty(List<Integer> hideIds)
    {
        setState(State.EMPTY, hideIds);
    }

    @Override
    public boolean isLoading()
    {
        return stateModel.getState() == State.LOADING;
    }
}
