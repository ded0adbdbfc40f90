/*
 * Snaps a RecyclerView one item per fling by wrapping PagerSnapHelper; attach is a shorter name
 * for attachToRecyclerView.
 */
package cn.welbenix.video.widgets.page;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

/**
 * 推荐卡片轮播的对齐：一次滑一张，停下时卡片居中
 */
public class RecommedPageSnapHelper extends PagerSnapHelper {

    public void attach(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
