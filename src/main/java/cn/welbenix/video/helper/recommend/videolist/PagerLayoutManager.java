/*
 * Makes a RecyclerView page one item at a time through PagerSnapHelper and reports page events to
 * an OnViewPagerListener. The scroll overrides record the latest scroll delta, and the
 * child-detach listener uses its sign to report which way a page left. When scrolling comes to
 * rest with one child laid out, the snapped view's position is reported as selected, with a flag
 * for the last item. Smooth scrolls use a fixed speed per pixel. Every callback is skipped while
 * no listener is set.
 */
package cn.welbenix.video.helper.recommend.videolist;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

public class PagerLayoutManager extends LinearLayoutManager {

    /**
     * Created in the constructor, so it exists before onAttachedToWindow attaches it.
     */
    private PagerSnapHelper snapHelper;

    /**
     * Last dy or dx passed to a scroll method; only its sign is used.
     */
    private int scrollDelta;
    private OnViewPagerListener pageListener;

    public PagerLayoutManager(Context context) {
        super(context);
        initSnapHelper();
    }

    private void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        snapHelper.attachToRecyclerView(view);
        // Removing before adding keeps repeated attaches from registering the listener twice.
        view.removeOnChildAttachStateChangeListener(attachStateListener);
        view.addOnChildAttachStateChangeListener(attachStateListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View snapView = snapHelper.findSnapView(this);
            // No snap target, as with an empty list, means no selection is reported.
            if (snapView == null) {
                return;
            }
            int position = getPosition(snapView);
            // Selection is reported only when exactly one child is laid out. With 5 items,
            // settling on position 4 passes true for the last item.
            if (pageListener != null && getChildCount() == 1) {
                pageListener.onPageSelected(position,
                        position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler
            recycler, RecyclerView.State state) {
        // Recorded before delegating, since super may scroll less than requested.
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler
            recycler, RecyclerView.State state) {
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public void smoothScrollToPosition(
            RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Time per pixel is 5 / densityDpi ms: at 480 dpi that is about 0.0104 ms, so
                // about 10 ms for 960 px.
                return 5f / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Initialised as a field, so it exists before the constructor body and any attach.
     */
    private RecyclerView.OnChildAttachStateChangeListener attachStateListener =
            new RecyclerView.OnChildAttachStateChangeListener() {

                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // Fires whenever an attach leaves exactly one child, such as the first item
                    // laid into an empty list.
                    if (pageListener != null && getChildCount() == 1) {
                        pageListener.onFirstChildAttached();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    // A delta of zero or more passes true. It holds the sign of the last scroll,
                    // which may be stale when a child detaches for another reason.
                    if (scrollDelta >= 0) {
                        if (pageListener != null) {
                            pageListener.onPageReleased(true, getPosition(view));
                        }
                    } else {
                        if (pageListener != null) {
                            pageListener.onPageReleased(false, getPosition(view));
                        }
                    }
                }
            };

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.pageListener = listener;
    }

    /**
     * Implemented by the screen that hosts the list and registered through setOnViewPagerListener.
     */
    public interface OnViewPagerListener {

        /**
         * 页面释放。
         *
         * @param isNext {@code true} 上一页；{@code false} 下一页。
         */
        void onPageReleased(boolean isNext, int position);

        /**
         * 页面选中。
         *
         * @param position       位置。
         * @param isBottom {@code true} 到底部。
         */
        void onPageSelected(int position, boolean isBottom);

        /**
         * 仅有一个子视图附加到窗口时回调
         */
        void onFirstChildAttached();
    }
}
