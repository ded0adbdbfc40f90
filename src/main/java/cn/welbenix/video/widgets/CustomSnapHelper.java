/*
 * Snaps a horizontally scrolling RecyclerView so that the chosen item's start edge lines up with
 * the list's padded start. findSnapView picks the target. For a LinearLayoutManager it chooses the
 * last item when that item is visible; otherwise it chooses the first visible item or the one
 * after it, depending on how much of the first item still shows. calculateDistanceToFinalSnap then
 * returns the horizontal scroll needed to reach the target. One horizontal OrientationHelper is
 * created lazily and reused for every later call.
 */
package cn.welbenix.video.widgets;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CustomSnapHelper extends PagerSnapHelper {


    /**
     * Built from the first layout manager passed in, and kept for later calls even if a different
     * manager is passed.
     */
    private OrientationHelper orientationHelper;

    /**
     * 水平方向Item滚动偏移
     * @param layoutManager
     * @param targetView
     * @return
     */
    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // out[1] is never set, so the snap never scrolls vertically.
        int[] out = new int[2];
        // 支持HORIZONTAL方向滚动
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, getOrientationHelper(layoutManager));
        } else {
            out[0] = 0;
        }
        return out;
    }

    /**
     * Item起始位置到RecyclerView内容起始位置的距离
     * @param targetView
     * @param helper
     * @return
     */
    private int distanceToStart(View targetView, OrientationHelper helper) {
        // Distance from the item's decorated start to the content start after padding: an item
        // starting at 30 with 10px padding gives 20, so the list scrolls 20px forward.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    /**
     * 返回需要对齐的Item
     * @param layoutManager
     * @return
     */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return findCenterView(layoutManager, getOrientationHelper(layoutManager));
    }

    /**
     * 寻找需要对齐的View
     * @param layoutManager
     * @param helper
     * @return
     */
    private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            // 得到第一个当前可见的Item的Position，所有Item位置小于这个Position的都不可见
            int firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            // 得到最后一个当前可见的Item的Position，所有Item位置大于这个Position的都不可见
            int lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // 没有可见Item时返回-1
            if (firstVisiblePosition == -1) {
                return null;
            }
            // 在最后一条的时候，直接返回最后一条，否则会找不到目标View
            else if (lastVisiblePosition == layoutManager.getItemCount() - 1) {
                // Once the last item is visible, it becomes the target, so the list can settle at
                // its end.
                return layoutManager.findViewByPosition(lastVisiblePosition);
            } else {
                View firstVisibleChildView = layoutManager.findViewByPosition(firstVisiblePosition);
                int visibleChildViewWidth = helper.getDecoratedMeasurement(firstVisibleChildView);
                // 该View右侧相对于RecyclerView左侧的距离不小于自身一半宽度时返回该View
                if (helper.getDecoratedEnd(firstVisibleChildView) >= visibleChildViewWidth / 2 && helper.getDecoratedEnd(firstVisibleChildView) > 0) {
                    return firstVisibleChildView;
                } else {
                    //如果小于半宽，返回Linear下一个itemView
                    return layoutManager.findViewByPosition(firstVisiblePosition + 1);
                }

            }
        }

        // Layout managers other than LinearLayoutManager use the parent class's choice.
        return super.findSnapView(layoutManager);
    }

    private OrientationHelper getOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return orientationHelper;
    }

}
