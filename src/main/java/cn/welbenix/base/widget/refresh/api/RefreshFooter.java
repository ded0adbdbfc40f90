package cn.welbenix.base.widget.refresh.api;

/**
 * 上拉加载的底部
 */
public interface RefreshFooter extends RefreshInternal {

    /**
     * 设置是否已经没有更多数据
     *
     * @return 是否支持显示没有更多数据
     */
    boolean setNoMoreData(boolean noMoreData);
}
