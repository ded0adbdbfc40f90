/*
 * Defines the callbacks that pull-down headers and pull-up footers share. The refresh layout
 * places the view from getView into its hierarchy and then drives the implementation through
 * initialization, movement, release, animation start, finish and state changes. onFinish's return
 * value controls how long the finished view stays before it collapses.
 */
package cn.welbenix.base.widget.refresh.api;

import android.support.annotation.NonNull;
import android.view.View;

import cn.welbenix.base.widget.refresh.constant.RefreshState;
import cn.welbenix.base.widget.refresh.constant.SpinnerStyle;

/**
 * Header 和 Footer 共同的回调. 刷新布局在拖动、释放、开始和结束时依次调用它们.
 */
public interface RefreshInternal {

    /**
     * 放进刷新布局的视图
     */
    @NonNull
    View getView();

    /**
     * Tells the layout how this view moves relative to the content while pulled; it must not be
     * null.
     */
    @NonNull
    SpinnerStyle getSpinnerStyle();

    /**
     * Each implementation decides what the colors mean; InternalClassics uses the first for the
     * background and the second for the title text.
     */
    void setPrimaryColors(int... colors);

    /**
     * 加入刷新布局后调用一次
     */
    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    /**
     * 拖动或回弹时调用, percent = offset / height
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /**
     * 松手并进入刷新(加载)时调用
     */
    void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight);

    /**
     * 刷新(加载)动画开始时调用
     */
    void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight);

    /**
     * 刷新(加载)结束时调用
     *
     * @return 收起前停留的毫秒数
     */
    int onFinish(@NonNull RefreshLayout layout, boolean success);

    void onHorizontalDrag(float percent, int offset, int boundary);

    boolean isSupportHorizontalDrag();

    /**
     * Receives both the previous and the new state on each transition, so an implementation can
     * react to the target state alone or to the pair.
     */
    void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
