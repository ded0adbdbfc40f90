/*
 * Lists the nine states a refresh layout reports to headers and footers through onStateChanged.
 */
package cn.welbenix.base.widget.refresh.constant;

/**
 * 刷新布局的状态: 拖动中、释放后、进行中、完成.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish;

    /**
     * True only for the four pull and release states; None, the in-progress states and the
     * finished states return false.
     */
    public boolean isDragging() {
        return this == PullDownToRefresh || this == PullUpToLoad
                || this == ReleaseToRefresh || this == ReleaseToLoad;
    }
}
