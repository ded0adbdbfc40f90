/*
 * Extends LinearSnapHelper for vertical pagers. With Gravity.TOP, the snap view and distance are
 * computed against the list's top edge; any other gravity falls back to the parent's centre logic.
 * findTargetSnapPosition clamps each fling to the first visible item or the one after it.
 * scrollToPosition reuses the RecyclerView captured in attachToRecyclerView.
 */
package cn.welbenix.video.helper.gravitysnaphelper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * 按页对齐：Gravity.TOP 时停在条目顶部与列表顶部对齐，其它值按居中对齐；一次滑动最多翻一页
 */
public class GravityPagerSnapHelper extends LinearSnapHelper {

    private final int gravity;
    /**
     * Kept only for scrollToPosition; it is null until attached, or after attaching null.
     */
    private RecyclerView recyclerView;

    public GravityPagerSnapHelper(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (gravity != Gravity.TOP) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        OrientationHelper helper = OrientationHelper.createVerticalHelper(layoutManager);
        // Only a y distance. For example, a child whose top is 300 px above the padded start
        // yields -300, which scrolls it down into place.
        return new int[]{0, helper.getDecoratedStart(targetView) - helper.getStartAfterPadding()};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (gravity != Gravity.TOP || !(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        // An empty list or no laid-out child leaves nothing to snap.
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        View firstView = linearLayoutManager.findViewByPosition(first);
        if (firstView == null) {
            return null;
        }
        // 第一个条目露出一半以上就对齐它，否则对齐下一个；已到底时不再对齐
        OrientationHelper helper = OrientationHelper.createVerticalHelper(layoutManager);
        // With no top padding, the decorated end equals how much of a partly scrolled-off first
        // item is visible. For example, end 600 of a 1000 px item keeps that item, while end 400
        // moves to the next one.
        int visible = helper.getDecoratedEnd(firstView);
        int size = helper.getDecoratedMeasurement(firstView);
        if (visible >= size / 2 || linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            return firstView;
        }
        return linearLayoutManager.findViewByPosition(first + 1);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (target == RecyclerView.NO_POSITION || !(layoutManager instanceof LinearLayoutManager)) {
            return target;
        }
        int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        // For example, with first visible item 4, a fling that would reach 9 becomes 5, and a
        // target of 2 becomes 4.
        if (target > first + 1) {
            return first + 1;
        }
        if (target < first) {
            return first;
        }
        return target;
    }

    /**
     * 平滑滚动到 position，并让它停在对齐位置
     */
    public void scrollToPosition(int position) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // Other gravities scroll just enough to bring the item into view.
                return gravity == Gravity.TOP ? SNAP_TO_START : SNAP_TO_ANY;
            }
        };
        scroller.setTargetPosition(position);
        recyclerView.getLayoutManager().startSmoothScroll(scroller);
    }
}
