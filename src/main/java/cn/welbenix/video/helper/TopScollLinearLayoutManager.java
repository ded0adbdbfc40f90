/*
 * Replaces the default smooth scroll with one whose vertical snap is SNAP_TO_START, so the target
 * row lands with its top at the list's top.
 */
package cn.welbenix.video.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * smoothScrollToPosition 时把目标条目滚到列表顶部
 */
public class TopScollLinearLayoutManager extends LinearLayoutManager {

    public TopScollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START aligns the child's top with the parent's top; the default would
                // stop as soon as the row comes into view.
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
