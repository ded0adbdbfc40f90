/*
 * A plain ViewPager subclass: both constructors only call the parent, so paging and touch handling
 * stay unchanged.
 */
package cn.welbenix.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 描述：主页Tab使用的ViewPager
 */
public class TabViewPager extends ViewPager {

    public TabViewPager(Context context) {
        super(context);
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
