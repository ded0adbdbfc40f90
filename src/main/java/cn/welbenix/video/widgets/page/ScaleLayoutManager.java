/*
 * Rescales every visible child after each layout pass and each scroll step of a
 * LinearLayoutManager, based on how far the child's center is from the center of the list. The
 * scale falls linearly from 1 at the center to minScale at half the list's width or height away,
 * and stays there beyond that. With infinite set, the first layout that has items jumps once to
 * the middle position.
 */
package cn.welbenix.video.widgets.page;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 卡片轮播的布局：居中的卡片原大，离中心越远缩得越小，最小到 minScale。
 * infinite 时第一次布局从中间的位置开始（适配器把列表重复多遍），两边都能一直滑。
 */
public class ScaleLayoutManager extends LinearLayoutManager {

    /**
     * Lower bound of the scale; with 0.8, the farthest children are drawn at 80% size.
     */
    private float minScale = 0.8f;
    private boolean infinite;
    /**
     * Limits the jump to the middle to the first non-empty layout, so later layouts keep the
     * user's position.
     */
    private boolean startPositioned;

    public ScaleLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (infinite && !startPositioned && state.getItemCount() > 0) {
            startPositioned = true;
            // For example, 3000 items start at position 1500, which leaves room to scroll a long
            // way in both directions.
            scrollToPosition(state.getItemCount() / 2);
        }
        super.onLayoutChildren(recycler, state);
        // Scaling runs after super so that it reads the freshly laid-out child edges.
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        boolean horizontal = getOrientation() == HORIZONTAL;
        float center = (horizontal ? getWidth() : getHeight()) / 2f;
        // Before the first measure the size is zero, and dividing by center below would then fail.
        if (center <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = horizontal
                    ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                    : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            // For example, with width 1000 the center is 500: a child centered at 750 gets
            // fraction 0.5 and, with minScale 0.8, scale 0.9. A child centered at 1100 is capped
            // at fraction 1 and scale 0.8.
            float fraction = Math.min(1f, Math.abs(childCenter - center) / center);
            float scale = 1f - (1f - minScale) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
