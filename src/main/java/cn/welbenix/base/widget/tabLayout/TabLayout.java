/*
 * Horizontally scrolling tab bar that mirrors a ViewPager. It builds one Tab per adapter page
 * title inside a SlidingTabStrip, keeps the selection in step with page changes and draws an
 * indicator that slides between tabs as pages scroll. setupWithViewPager attaches a page listener
 * and an adapter observer, and any adapter change rebuilds all tabs and reselects the pager's
 * current item. A tab click goes to ViewPager.setCurrentItem, then onPageSelected, then selectTab.
 * Layout interfaces and measure settings are read when tabs are built, so set them before
 * setupWithViewPager or follow them with applyCustomTabLayout.
 */
package cn.welbenix.base.widget.tabLayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 与 ViewPager 联动的标签栏. 标签可以使用自定义的文字布局(IDesignLayoutTabTextLayout)
 * 或整块自定义布局(IDesignLayoutTabCusLayout); 指示器可设宽度、高度、颜色和圆角.
 */
public class TabLayout extends HorizontalScrollView {

    /**
     * The only child of the scroll view; tab views go into this strip, which also draws the
     * indicator.
     */
    private final SlidingTabStrip tabStrip;
    /**
     * A tab's index here equals its Tab.position and its child index in tabStrip, because addTab
     * appends to both and removeAllTabs clears both.
     */
    private final ArrayList<Tab> tabs = new ArrayList<>();
    /**
     * Null when there are no tabs, after a rebuild until a tab is selected, or after
     * selectTab(null).
     */
    private Tab selectedTab;
    private OnTabSelectedListener onTabSelectedListener;

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    /**
     * The observer and the page listener are created once and reused, so the same instance can be
     * unregistered from the previous adapter or pager.
     */
    private DataSetObserver pagerAdapterObserver;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private IDesignLayoutTabTextLayout designLayoutTabTextLayout;
    private IDesignLayoutTabCusLayout designLayoutTabCusLayout;

    /**
     * 为 true 时标签按内容测量宽度, 两侧再留出 tabAnimRoomMeasure 给选中放大的动画
     */
    private boolean setMeasure = false;
    /**
     * Total extra horizontal room in pixels, split evenly into left and right padding; 40 gives 20
     * on each side.
     */
    private int tabAnimRoomMeasure = 0;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Makes the strip at least as wide as the bar, so equal-weight tabs spread across the full
        // width when they fit.
        setFillViewport(true);
        tabStrip = new SlidingTabStrip(context);
        super.addView(tabStrip, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 2dp at density 2.625 is 5.25, plus 0.5 is 5.75, truncated
        // to 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    //<editor-fold desc="标签">
    public int getTabCount() {
        return tabs.size();
    }

    @Nullable
    public Tab getTabAt(int index) {
        // An out-of-range index returns null instead of throwing, so a stale position in
        // onPageSelected leads to selectTab(null), which clears the selection.
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        onTabSelectedListener = listener;
    }

    private void addTab(CharSequence text) {
        // The position comes from the list size, so it matches the tab's index as long as tabs are
        // only appended here and cleared together.
        final Tab tab = new Tab(this, tabs.size(), text);
        tabs.add(tab);
        tabStrip.addView(tab.tabView, createTabLayoutParams());
    }

    private LinearLayout.LayoutParams createTabLayoutParams() {
        // Chosen when each tab is created; changing setMeasure later does not change the params of
        // existing tabs.
        if (setMeasure) {
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // 不测量时各标签平分宽度
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }

    private void removeAllTabs() {
        tabStrip.removeAllViews();
        tabs.clear();
        // No listener callbacks fire here, even if a tab was selected.
        selectedTab = null;
    }

    /**
     * Selecting the current tab again only reports onTabReselected, and selectTab(null) with a
     * selection deselects it and reports onTabUnselected. Otherwise the old tab is deselected and
     * reported before the new one is marked selected. The indicator then snaps to the new tab with
     * zero offset, and the bar scrolls to center it.
     */
    void selectTab(Tab tab) {
        Tab current = selectedTab;
        if (current == tab) {
            if (tab != null && onTabSelectedListener != null) {
                onTabSelectedListener.onTabReselected(tab);
            }
            return;
        }
        selectedTab = tab;
        if (current != null) {
            current.tabView.setSelected(false);
            if (onTabSelectedListener != null) {
                onTabSelectedListener.onTabUnselected(current);
            }
        }
        if (tab != null) {
            tab.tabView.setSelected(true);
            // An offset of 0 places the indicator fully under this tab.
            tabStrip.setIndicatorPosition(tab.position, 0f);
            scrollToTab(tab.position);
            if (onTabSelectedListener != null) {
                onTabSelectedListener.onTabSelected(tab);
            }
        }
    }

    private void scrollToTab(final int position) {
        // Posted so the child's left and width are read after layout; tabs just added by a rebuild
        // have no measured width yet. With the child at left 300, width 100 and a bar 400 wide,
        // the target is 300 + 50 - 200 = 150, which centers the child.
        post(new Runnable() {
            @Override
            public void run() {
                View child = tabStrip.getChildAt(position);
                if (child != null) {
                    smoothScrollTo(child.getLeft() + child.getWidth() / 2 - getWidth() / 2, 0);
                }
            }
        });
    }
    //</editor-fold>

    //<editor-fold desc="ViewPager">
    public void setupWithViewPager(@Nullable ViewPager pager) {
        // Detaches from the previous pager first so it no longer drives this bar.
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        // Unregisters the old adapter's observer and clears the tabs before switching pagers.
        setPagerAdapter(null);
        viewPager = pager;
        // A null pager leaves the bar empty and without listeners.
        if (pager == null) {
            removeAllTabs();
            return;
        }
        if (pageChangeListener == null) {
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // positionOffset runs from 0 to 1 while the page moves, and dispatchDraw uses
                    // it to slide the indicator toward the next tab.
                    tabStrip.setIndicatorPosition(position, positionOffset);
                }

                @Override
                public void onPageSelected(int position) {
                    // A position with no tab yields null and clears the selection.
                    selectTab(getTabAt(position));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
        }
        pager.addOnPageChangeListener(pageChangeListener);
        // The pager's adapter is read once here, so this bar observes that adapter until
        // setupWithViewPager runs again.
        setPagerAdapter(pager.getAdapter());
    }

    private void setPagerAdapter(PagerAdapter adapter) {
        // Unregisters the same observer instance before switching, so the previous adapter no
        // longer rebuilds this bar.
        if (pagerAdapter != null && pagerAdapterObserver != null) {
            pagerAdapter.unregisterDataSetObserver(pagerAdapterObserver);
        }
        pagerAdapter = adapter;
        if (adapter != null) {
            if (pagerAdapterObserver == null) {
                pagerAdapterObserver = new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        populateFromPagerAdapter();
                    }

                    @Override
                    public void onInvalidated() {
                        populateFromPagerAdapter();
                    }
                };
            }
            adapter.registerDataSetObserver(pagerAdapterObserver);
        }
        // Rebuilds immediately, also for a null adapter, which leaves the bar empty.
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        // Each rebuild discards all Tab objects, so Tabs obtained earlier from getTabAt are no
        // longer in the bar.
        removeAllTabs();
        if (pagerAdapter == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // Each page title becomes the tab's text as given, including null.
            addTab(pagerAdapter.getPageTitle(i));
        }
        if (viewPager != null && !tabs.isEmpty()) {
            // Clamps to the last tab: a pager on item 5 with an adapter that now has 3 pages
            // selects tab 2.
            int current = Math.min(viewPager.getCurrentItem(), tabs.size() - 1);
            // selectedTab is null after the rebuild, so this counts as a new selection and reports
            // onTabSelected rather than onTabReselected.
            selectTab(tabs.get(current));
        }
    }
    //</editor-fold>

    //<editor-fold desc="标签布局">
    public void setDesignLayoutTabTextLayoutImpl(IDesignLayoutTabTextLayout impl) {
        // Only read when a TabView inflates its content; existing tabs change only after
        // applyCustomTabLayout or a rebuild.
        designLayoutTabTextLayout = impl;
    }

    public void setDesignLayoutTabCusLayout(IDesignLayoutTabCusLayout impl) {
        designLayoutTabCusLayout = impl;
    }

    /**
     * 用当前的文字布局、自定义布局重建已有标签的视图; 之后新建的标签直接使用它们
     */
    public void applyCustomTabLayout() {
        // Re-inflating replaces each tab's textView and recomputes its padding, so the selected
        // state is applied again to restore selection styling. Layout params chosen at creation
        // stay as they were.
        for (Tab tab : tabs) {
            tab.tabView.inflateContent();
            tab.tabView.setSelected(tab == selectedTab);
        }
    }

    public void setSetMeasure(boolean setMeasure) {
        // Read when tabs are created (layout params) and whenever a tab inflates its content
        // (padding).
        this.setMeasure = setMeasure;
    }

    public void setTabAnimRoomMeasure(int tabAnimRoomMeasure) {
        this.tabAnimRoomMeasure = tabAnimRoomMeasure;
    }
    //</editor-fold>

    //<editor-fold desc="指示器">
    public void setSelectedTabIndicatorColor(int color) {
        // Replaces the default black set in the strip's constructor.
        tabStrip.indicatorPaint.setColor(color);
        tabStrip.invalidate();
    }

    public void setSelectedTabIndicatorHeight(int height) {
        tabStrip.indicatorHeight = height;
        tabStrip.invalidate();
    }

    /**
     * 指示器固定宽度, 居中于标签下方; 0 表示与标签同宽
     */
    public void setSelectedTabIndicatorWidth(int width) {
        // A width of 40 under a tab spanning 100 to 200 draws the indicator from 130 to 170.
        tabStrip.indicatorWidth = width;
        tabStrip.invalidate();
    }

    /**
     * 指示器样式
     *
     * @param round   是否圆角
     * @param radiusX 圆角横向半径
     * @param radiusY 圆角纵向半径
     */
    public void setTabIndicatorStyle(boolean round, int radiusX, int radiusY) {
        tabStrip.indicatorRound = round;
        tabStrip.indicatorRadiusX = radiusX;
        tabStrip.indicatorRadiusY = radiusY;
        tabStrip.invalidate();
    }
    //</editor-fold>

    /**
     * 放标签的横向容器, 在底部画选中指示器
     */
    private class SlidingTabStrip extends LinearLayout {

        private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF indicatorRect = new RectF();
        private int indicatorHeight;
        private int indicatorWidth;
        private boolean indicatorRound;
        private int indicatorRadiusX;
        private int indicatorRadiusY;
        /**
         * Both selectTab (with offset 0) and onPageScrolled update these, so the last caller
         * decides where the indicator is drawn.
         */
        private int selectedPosition;
        private float selectionOffset;

        SlidingTabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            // Default indicator height is 2dp.
            indicatorHeight = dp(2);
            indicatorPaint.setColor(Color.BLACK);
        }

        void setIndicatorPosition(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            invalidate();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            // Draws nothing when no child sits at the position (for example with no tabs), when
            // the tab has not been laid out yet (width 0), or when the height is zero or less.
            View selected = getChildAt(selectedPosition);
            if (selected == null || selected.getWidth() <= 0 || indicatorHeight <= 0) {
                return;
            }
            float left = selected.getLeft();
            float right = selected.getRight();
            // 翻页过程中在当前标签与下一个标签之间插值
            View next = getChildAt(selectedPosition + 1);
            // With the current tab spanning 0 to 100, the next spanning 100 to 250 and an offset
            // of 0.4, left becomes 40 and right becomes 160.
            if (selectionOffset > 0f && next != null) {
                left = left + (next.getLeft() - left) * selectionOffset;
                right = right + (next.getRight() - right) * selectionOffset;
            }
            // A fixed width is centered on the interpolated midpoint, so the indicator keeps its
            // width while it slides.
            if (indicatorWidth > 0) {
                float center = (left + right) / 2f;
                left = center - indicatorWidth / 2f;
                right = center + indicatorWidth / 2f;
            }
            // The rectangle sits flush with the strip's bottom edge and is indicatorHeight pixels
            // tall.
            indicatorRect.set(left, getHeight() - indicatorHeight, right, getHeight());
            if (indicatorRound) {
                canvas.drawRoundRect(indicatorRect, indicatorRadiusX, indicatorRadiusY, indicatorPaint);
            } else {
                canvas.drawRect(indicatorRect, indicatorPaint);
            }
        }
    }

    /**
     * 一个标签
     */
    public static class Tab {
        /**
         * Each Tab describes one page; only addTab creates Tabs, and every rebuild replaces them.
         */
        private final TabLayout parent;
        private final int position;
        private final CharSequence text;
        public final TabView tabView;

        Tab(TabLayout parent, int position, CharSequence text) {
            this.parent = parent;
            this.position = position;
            this.text = text;
            // Tab is static, so it creates its view through the parent instance; the view reads
            // the parent's layout settings when it inflates.
            this.tabView = parent.new TabView(parent.getContext(), this);
        }

        public void select() {
            // With a pager and a different tab, only the page changes here, and the bar follows
            // through onPageSelected. Selecting the current tab again, or having no pager, calls
            // selectTab directly, so a repeated click reports onTabReselected.
            if (parent.viewPager != null && parent.selectedTab != this) {
                parent.viewPager.setCurrentItem(position);
            } else {
                parent.selectTab(this);
            }
        }
    }

    /**
     * 标签的视图: 默认一个 TextView; 设置了自定义布局时为该布局
     */
    public class TabView extends LinearLayout {
        private final Tab tab;
        /**
         * 显示标题的 TextView
         */
        public TextView textView;
        /**
         * Root of the custom layout, or null when no custom layout is set.
         */
        private View designCustomView;

        TabView(Context context, Tab tab) {
            super(context);
            this.tab = tab;
            setGravity(Gravity.CENTER);
            setOrientation(VERTICAL);
            setClickable(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TabView.this.tab.select();
                }
            });
            inflateContent();
        }

        /**
         * 自定义布局里用文字布局接口给出的 id 找 TextView; 只有文字布局时它是要加载的布局
         */
        void inflateContent() {
            // Clears the previous content so repeated calls from applyCustomTabLayout do not stack
            // views.
            removeAllViews();
            designCustomView = null;
            // In measure mode each side gets half of tabAnimRoomMeasure; otherwise each side gets
            // 12dp.
            int padding = setMeasure ? tabAnimRoomMeasure / 2 : dp(12);
            setPadding(padding, 0, padding, 0);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // The custom layout comes first. The text layout's id names the TextView inside it, or
            // android.R.id.text1 is used without a text layout. If that view is not a TextView,
            // the first TextView found depth-first is used instead.
            if (designLayoutTabCusLayout != null) {
                designCustomView = inflater.inflate(designLayoutTabCusLayout.getCustomLayoutId(), this, false);
                addView(designCustomView);
                View found = designLayoutTabTextLayout != null
                        ? designCustomView.findViewById(designLayoutTabTextLayout.getTextLayoutId())
                        : designCustomView.findViewById(android.R.id.text1);
                textView = found instanceof TextView ? (TextView) found : findTextView(designCustomView);
            } else if (designLayoutTabTextLayout != null) {
                View view = inflater.inflate(designLayoutTabTextLayout.getTextLayoutId(), this, false);
                addView(view);
                textView = findTextView(view);
            } else {
                textView = null;
            }
            // Fallback: a plain 15sp gray TextView is appended, so every tab has a title view to
            // receive its text.
            if (textView == null) {
                textView = new TextView(getContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setTextColor(Color.GRAY);
                textView.setGravity(Gravity.CENTER);
                addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            textView.setText(tab.text);
        }

        private TextView findTextView(View view) {
            // Depth-first in child order, returning the first TextView found, which can be the
            // root itself.
            if (view instanceof TextView) {
                return (TextView) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    TextView found = findTextView(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        @Override
        public void setSelected(boolean selected) {
            // With either custom layout set, only the view's selected state changes and the text
            // color is left as the layout defines it.
            super.setSelected(selected);
            // 默认文字用在深色标签栏上: 选中白色, 未选中灰色
            if (designLayoutTabCusLayout == null && designLayoutTabTextLayout == null) {
                textView.setTextColor(selected ? Color.WHITE : Color.GRAY);
            }
        }

        /**
         * 自定义布局的根视图, 没有设置自定义布局时为 null
         */
        public View getDesignCustomView() {
            return designCustomView;
        }
    }

    /**
     * 标签的文字布局: 只有它时为要加载的布局(根或其中的 TextView 显示标题);
     * 同时设置了自定义布局时为自定义布局里 TextView 的 id
     */
    public interface IDesignLayoutTabTextLayout {
        int getTextLayoutId();
    }

    /**
     * 标签的整块自定义布局
     */
    public interface IDesignLayoutTabCusLayout {
        @LayoutRes
        int getCustomLayoutId();
    }

    /**
     * Called from selectTab: onTabUnselected for the old tab comes before onTabSelected for the
     * new one, and onTabReselected fires when the selected tab is selected again, for example by a
     * click.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
