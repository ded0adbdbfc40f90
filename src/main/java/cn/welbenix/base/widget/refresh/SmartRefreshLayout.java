/*
 * ViewGroup that turns vertical over-scroll of its content into pull-to-refresh and pull-to-load
 * gestures. Touch handling starts a drag only when the state is None and the content is at its top
 * or bottom. onDrag maps finger travel to the spinner offset at half rate and chooses the Pull or
 * Release state, and onRelease either starts work or animates back to 0. All children share one
 * translationY equal to spinner, and each state change is sent to both header and footer. The host
 * must call finishRefresh or finishLoadMore to bring the state back to None, and until then no new
 * drag or auto-load starts.
 */
package cn.welbenix.base.widget.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ScrollingView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import java.util.ArrayDeque;

import cn.welbenix.base.widget.refresh.api.RefreshFooter;
import cn.welbenix.base.widget.refresh.api.RefreshHeader;
import cn.welbenix.base.widget.refresh.api.RefreshInternal;
import cn.welbenix.base.widget.refresh.api.RefreshKernel;
import cn.welbenix.base.widget.refresh.api.RefreshLayout;
import cn.welbenix.base.widget.refresh.constant.RefreshState;
import cn.welbenix.base.widget.refresh.listener.OnRefreshLoadMoreListener;

/**
 * 下拉刷新、上拉加载布局. 持有一个内容视图, Header 在内容上方, Footer 在内容下方,
 * 拖动时三者一起平移(spinner 为平移量, 正数向下, 负数向上).
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * Finger travel is halved: a 120 px move shifts the content 60 px.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Pull limit as a multiple of the header or footer height: a 120 px header (60 dp at density
     * 2) stops the spinner at 300 px.
     */
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final int ANIMATION_DURATION = 250;

    /**
     * The first child that is neither header nor footer; it is searched for a scrollable view to
     * tell whether the content is at its top or bottom.
     */
    private View contentView;
    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;
    /**
     * Starts at 60 dp and is replaced in onMeasure by a positive explicit layout height of the
     * header view. It is both the release threshold and the resting spinner position while
     * refreshing.
     */
    private int headerHeight;
    private int footerHeight;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    /**
     * Set by setEnableLoadMore; once true, adding a footer no longer switches enableLoadMore on,
     * so the caller's explicit choice wins.
     */
    private boolean manualLoadMore = false;
    private boolean enableAutoLoadMore = true;

    private OnRefreshLoadMoreListener listener;
    private RefreshState state = RefreshState.None;

    /**
     * Kept equal to every child's translationY by moveSpinner, and reapplied in onLayout so that a
     * layout pass does not snap the views back.
     */
    private int spinner;
    /**
     * The single running spinner animation; its end listener clears it.
     */
    private ValueAnimator animator;
    private final int touchSlop;
    private float touchDownY;
    /**
     * Spinner value when the drag began; drag offsets are added to it, so a drag does not restart
     * from 0.
     */
    private int dragStartSpinner;
    private boolean dragging;
    /**
     * The RecyclerView that currently carries autoLoadListener, kept so the listener is added once
     * and removed on detach.
     */
    private RecyclerView autoLoadTarget;

    /**
     * Handed to the header and footer in onInitialized; it only gives them this layout back.
     */
    private final RefreshKernel kernel = new RefreshKernel() {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    private final RecyclerView.OnScrollListener autoLoadListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // 列表滑到底部时自动加载
            if (dy > 0 && enableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                autoLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Platform minimum movement before a gesture counts as a drag. Both heights start at 60 dp
        // until onMeasure can override them.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(60);
        footerHeight = dp(60);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 60 dp at density 2.625 is 157.5, and adding 0.5 before the
        // cast gives 158.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 布局文件里的子视图: Header、Footer, 其余第一个作为内容
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && refreshHeader == null) {
                refreshHeader = (RefreshHeader) child;
                // The maximum drag passed here is headerHeight * 2.5, the same limit onDrag clamps
                // to.
                refreshHeader.onInitialized(kernel, headerHeight, (int) (headerHeight * MAX_DRAG_RATE));
            } else if (child instanceof RefreshFooter && refreshFooter == null) {
                refreshFooter = (RefreshFooter) child;
                if (!manualLoadMore) {
                    enableLoadMore = true;
                }
                refreshFooter.onInitialized(kernel, footerHeight, (int) (footerHeight * MAX_DRAG_RATE));
            } else if (contentView == null) {
                contentView = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When no content was set by inflation, such as with children added in code, the first
        // child that does not implement RefreshInternal becomes the content.
        if (contentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!(child instanceof RefreshInternal)) {
                    contentView = child;
                    break;
                }
            }
        }
        // A RecyclerView is matched through the ScrollingView check in findScrollableView. The
        // identity check keeps the listener from being added twice, and onDetachedFromWindow
        // clears autoLoadTarget, so a re-attach registers it again.
        View target = findScrollableView(contentView);
        if (target instanceof RecyclerView && target != autoLoadTarget) {
            autoLoadTarget = (RecyclerView) target;
            autoLoadTarget.addOnScrollListener(autoLoadListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // end() jumps to the final value and fires onAnimationEnd without a cancel, so the
            // pending end runnable still runs and the state is not left mid-transition.
            animator.end();
        }
        if (autoLoadTarget != null) {
            autoLoadTarget.removeOnScrollListener(autoLoadListener);
            autoLoadTarget = null;
        }
    }

    //<editor-fold desc="测量与布局">
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Every child gets the full width minus the horizontal padding, whatever its own width
        // parameter is.
        int contentWidthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), LayoutParams.MATCH_PARENT);
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            if (refreshHeader != null && child == refreshHeader.getView()) {
                // Only a positive height replaces the stored value; WRAP_CONTENT and MATCH_PARENT
                // are negative and keep it. Header and footer are always measured at exactly that
                // height.
                if (lp != null && lp.height > 0) {
                    headerHeight = lp.height;
                }
                child.measure(contentWidthSpec, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
            } else if (refreshFooter != null && child == refreshFooter.getView()) {
                if (lp != null && lp.height > 0) {
                    footerHeight = lp.height;
                }
                child.measure(contentWidthSpec, MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
            } else {
                // Content children use their own height parameter (MATCH_PARENT if they have none)
                // within the parent's spec, and the tallest one sets the wrap height.
                int heightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
                        lp == null ? LayoutParams.MATCH_PARENT : lp.height);
                child.measure(contentWidthSpec, heightSpec);
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
            }
        }
        // Header and footer are left out of the wrap height because they sit outside the visible
        // bounds. For example, content of 500 px with padding 10 + 10 reports 520, and an exact
        // spec uses the given height as is.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = contentHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The header sits just above the top padding edge and the footer just below the bottom
            // padding edge, so at spinner 0 both are out of view. Translating all children by
            // spinner slides one of them in.
            if (refreshHeader != null && child == refreshHeader.getView()) {
                child.layout(left, top - h, left + w, top);
            } else if (refreshFooter != null && child == refreshFooter.getView()) {
                int bottom = getMeasuredHeight() - getPaddingBottom();
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
            // Reapplies the current shift so that a layout pass during a drag, or while refreshing
            // or loading, keeps the views where they are.
            child.setTranslationY(spinner);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
    //</editor-fold>

    //<editor-fold desc="触摸">
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - touchDownY;
                // Takes the gesture from the children once movement passes touchSlop and startDrag
                // accepts it. touchDownY is reset there so the drag offset starts from 0 and does
                // not jump by the slop.
                if (!dragging && Math.abs(dy) > touchSlop && startDrag(dy)) {
                    touchDownY = ev.getY();
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent, where ACTION_MOVE drives
        // onDrag.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 没有子视图接收的按下(例如内容为空的区域)也由这里跟踪拖动
                touchDownY = ev.getY();
                dragging = false;
                // Claiming DOWN is what brings the later MOVE and UP events of this gesture here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // dy is measured from the reset touchDownY, and onDrag adds it to
                    // dragStartSpinner.
                    onDrag(ev.getY() - touchDownY);
                } else {
                    float dy = ev.getY() - touchDownY;
                    if (Math.abs(dy) > touchSlop && startDrag(dy)) {
                        touchDownY = ev.getY();
                        dragging = true;
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only an active drag ends with onRelease; a plain tap falls through and returns
                // false.
                if (dragging) {
                    dragging = false;
                    onRelease();
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * 内容到顶时下拉开始刷新拖动, 到底时上拉开始加载拖动
     */
    private boolean startDrag(float dy) {
        // No new drag starts while refreshing, loading, finishing or animating back, because each
        // of these keeps the state away from None until its end runnable runs.
        if (state != RefreshState.None) {
            return false;
        }
        // findScrollableView returns the content itself when it finds no scrollable, and returns
        // null only when there is no content, which counts as being both at the top and at the
        // bottom.
        View target = findScrollableView(contentView);
        // Example: a 20 px pull with touchSlop 16 on a list at its top enters PullDownToRefresh,
        // while the same list scrolled partway returns false and the child keeps scrolling.
        if (dy > 0 && enableRefresh && refreshHeader != null
                && (target == null || !target.canScrollVertically(-1))) {
            dragStartSpinner = spinner;
            setState(RefreshState.PullDownToRefresh);
            return true;
        }
        if (dy < 0 && enableLoadMore && refreshFooter != null
                && (target == null || !target.canScrollVertically(1))) {
            dragStartSpinner = spinner;
            setState(RefreshState.PullUpToLoad);
            return true;
        }
        return false;
    }

    private void onDrag(float dy) {
        // Example with a 120 px header and a drag starting at 0: a 300 px finger move gives 150,
        // clamped to [0, 300]. Since 150 >= 120 the state is ReleaseToRefresh, and going back to
        // 200 px gives 100 and PullDownToRefresh.
        int offset = dragStartSpinner + (int) (dy * DRAG_RATE);
        if (state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh) {
            offset = Math.max(0, Math.min(offset, (int) (headerHeight * MAX_DRAG_RATE)));
            setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            // Mirror of the header case with negative offsets clamped to [-footerHeight*2.5, 0]: a
            // 120 px footer and a -200 px move give -100, so the state is PullUpToLoad.
            offset = Math.min(0, Math.max(offset, (int) (-footerHeight * MAX_DRAG_RATE)));
            setState(-offset >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
        moveSpinner(offset, true);
    }

    private void onRelease() {
        // Past the threshold, work starts and the spinner parks at the header or footer height.
        // Otherwise the spinner animates to 0 and only then does the state return to None.
        if (state == RefreshState.ReleaseToRefresh) {
            startRefreshing();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoading();
        } else {
            animateSpinner(0, new Runnable() {
                @Override
                public void run() {
                    setState(RefreshState.None);
                }
            });
        }
    }
    //</editor-fold>

    //<editor-fold desc="状态与动画">
    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        // Repeated states are dropped, so onDrag can call this on every move without repeat
        // notifications.
        if (oldState == newState) {
            return;
        }
        state = newState;
        // Header and footer both hear every transition, including those that belong to the other
        // side.
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(this, oldState, newState);
        }
        if (refreshFooter != null) {
            refreshFooter.onStateChanged(this, oldState, newState);
        }
    }

    private void moveSpinner(int offset, boolean isDragging) {
        spinner = offset;
        for (int i = 0; i < getChildCount(); i++) {
            // Header, footer and content all move by the same amount, which keeps them in step.
            getChildAt(i).setTranslationY(offset);
        }
        // At offset 0 both header and footer get onMoving. The percent is offset divided by
        // height: 180 px over a 120 px header reports 1.5.
        if (offset >= 0 && refreshHeader != null) {
            refreshHeader.onMoving(isDragging, offset / (float) headerHeight, offset, headerHeight,
                    (int) (headerHeight * MAX_DRAG_RATE));
        }
        if (offset <= 0 && refreshFooter != null) {
            refreshFooter.onMoving(isDragging, -offset / (float) footerHeight, -offset, footerHeight,
                    (int) (footerHeight * MAX_DRAG_RATE));
        }
    }

    private void animateSpinner(int to, final Runnable end) {
        if (animator != null) {
            // cancel() sets the old animation's canceled flag, so its end runnable is skipped and
            // only the newest request's runnable runs.
            animator.cancel();
        }
        // Already at the target: the runnable runs at once, synchronously, and no animation is
        // created.
        if (spinner == to) {
            if (end != null) {
                end.run();
            }
            return;
        }
        animator = ValueAnimator.ofInt(spinner, to);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This also runs on cancel, but animateSpinner assigns the new animator only after
                // calling cancel(), so clearing it here does not lose the replacement.
                animator = null;
                if (!canceled && end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    private void startRefreshing() {
        // Only reached from ReleaseToRefresh, which startDrag enters only when a header exists, so
        // refreshHeader is non-null.
        setState(RefreshState.Refreshing);
        int maxDrag = (int) (headerHeight * MAX_DRAG_RATE);
        refreshHeader.onReleased(this, headerHeight, maxDrag);
        refreshHeader.onStartAnimator(this, headerHeight, maxDrag);
        animateSpinner(headerHeight, null);
        // The listener is called at once, while the spinner is still animating to headerHeight.
        // The host ends the cycle with finishRefresh.
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoading() {
        // Also entered by autoLoadMore with the spinner usually at 0, in which case the footer
        // animates into view from there. Both callers make sure a footer exists.
        setState(RefreshState.Loading);
        int maxDrag = (int) (footerHeight * MAX_DRAG_RATE);
        refreshFooter.onReleased(this, footerHeight, maxDrag);
        refreshFooter.onStartAnimator(this, footerHeight, maxDrag);
        animateSpinner(-footerHeight, null);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /**
     * 内容本身或其中第一个可以竖向滚动的视图, 用来判断是否到顶/到底
     */
    private View findScrollableView(View root) {
        // Searches breadth-first, so the shallowest visible scrollable wins. An invisible
        // scrollable is not returned, but its children are still searched.
        if (root == null) {
            return null;
        }
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view.getVisibility() == VISIBLE && (view instanceof AbsListView || view instanceof ScrollView
                    || view instanceof ScrollingView || view instanceof WebView)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        // Falling back to the root still lets callers ask canScrollVertically of plain content.
        return root;
    }
    //</editor-fold>

    //<editor-fold desc="RefreshLayout">
    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (refreshHeader != null) {
            // Any earlier header view is removed, so only one header is attached.
            removeView(refreshHeader.getView());
        }
        refreshHeader = header;
        View view = header.getView();
        LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // With the WRAP_CONTENT default, onMeasure keeps headerHeight at its current value,
            // since only positive heights replace it.
            lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // Index 0 makes the header the first child, so it is drawn beneath later children.
        addView(view, 0, lp);
        header.onInitialized(kernel, headerHeight, (int) (headerHeight * MAX_DRAG_RATE));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        if (refreshFooter != null) {
            // Any earlier footer view is removed, so only one footer is attached.
            removeView(refreshFooter.getView());
        }
        refreshFooter = footer;
        if (!manualLoadMore) {
            enableLoadMore = true;
        }
        View view = footer.getView();
        LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // Appended last, so the footer is drawn above the earlier children.
        addView(view, lp);
        footer.onInitialized(kernel, footerHeight, (int) (footerHeight * MAX_DRAG_RATE));
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        // Marks the choice as explicit, so that a footer added later does not turn loading back
        // on.
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        // Only affects loading triggered by RecyclerView scrolling; dragging the footer still
        // depends on enableLoadMore alone.
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Has no effect unless refreshing, so a late or repeated call changes nothing.
        if (state != RefreshState.Refreshing) {
            return this;
        }
        setState(RefreshState.RefreshFinish);
        // The header returns a pause in milliseconds that keeps the finished state visible before
        // it collapses; negative values are treated as 0.
        int delay = refreshHeader.onFinish(this, true);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSpinner(0, new Runnable() {
                    @Override
                    public void run() {
                        setState(RefreshState.None);
                    }
                });
            }
        }, Math.max(0, delay));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // Has no effect unless loading, so a late or repeated call changes nothing.
        if (state != RefreshState.Loading) {
            return this;
        }
        setState(RefreshState.LoadFinish);
        int delay = refreshFooter.onFinish(this, true);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // 有新内容时把内容向上滚动 Footer 的高度, 收起 Footer 时新加载的条目正好露出
                View target = findScrollableView(contentView);
                // Content that can still scroll down takes over the footer's visible offset:
                // spinner -120 becomes a 120 px content scroll, then the state goes straight to
                // None without animating. Content with no more room animates the footer away
                // instead.
                if (target != null && target.canScrollVertically(1)) {
                    int scroll = -spinner;
                    moveSpinner(0, false);
                    // AbsListView scrolls its items through scrollListBy; other scrollables use
                    // scrollBy.
                    if (target instanceof AbsListView) {
                        ((AbsListView) target).scrollListBy(scroll);
                    } else {
                        target.scrollBy(0, scroll);
                    }
                    setState(RefreshState.None);
                    return;
                }
                animateSpinner(0, new Runnable() {
                    @Override
                    public void run() {
                        setState(RefreshState.None);
                    }
                });
            }
        }, Math.max(0, delay));
        return this;
    }

    @Override
    public boolean autoLoadMore() {
        // Does nothing and returns false unless the layout is idle, load-more is enabled and a
        // footer is present. True means loading has started, and onLoadMore was called if a
        // listener is set.
        if (state != RefreshState.None || !enableLoadMore || refreshFooter == null) {
            return false;
        }
        startLoading();
        return true;
    }
    //</editor-fold>
}
