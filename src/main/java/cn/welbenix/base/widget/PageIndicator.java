package cn.welbenix.base.widget;

import android.support.v4.view.ViewPager;

/**
 * Extends OnPageChangeListener, so an implementation can itself be registered on the ViewPager it
 * is bound to. setOnPageChangeListener passes those page events on to another listener.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * Bind the indicator to a ViewPager.
     * 绑定指示器到一个ViewPager
     *
     * @param view
     */
    void setViewPager(ViewPager view);

    /**
     * 将指示器绑定到一个ViewPager和初始页面
     *
     * @param view
     * @param initialPosition
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * 设置当前页面
     *
     * @param item
     */
    void setCurrentItem(int item);

    /**
     * 设置页面改变监听事件
     *
     * @param listener
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * 通知指示器数据集改变
     */
    void notifyDataSetChanged();

}
