/*
 * Provides a two-tab header, with tabs tv_recommend and tv_hopeful, that restyles the chosen tab
 * and reports clicks to an ITabClick listener. All three constructors lead to initView, which
 * inflates view_tab_main into this layout and sets this view as the click handler for both tabs.
 * selectedTab records the current tab, 0 or 1, so that a repeat click on the first tab becomes a
 * reselect callback instead of a new selection. setTabSelect changes only the styling, so calling
 * it directly does not update selectedTab or notify the listener.
 */
package cn.welbenix.video.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbenix.base.utils.FastClickUtil;
import cn.welbenix.video.R;

public class CusMainTabView extends RelativeLayout implements View.OnClickListener {

    private TextView recommendTab;
    private TextView hopefulTab;
    /**
     * Starts at 0, the recommend tab. onClick updates it after the listener has been notified.
     */
    private int selectedTab = 0;
    private Context context;


    public void setITabClick(ITabClick tabClick) {
        this.tabClickListener = tabClick;
    }

    private ITabClick tabClickListener;

    public ITabClick getITabClick() {
        return tabClickListener;
    }

    public CusMainTabView(Context context) {
        this(context, null);
    }

    public CusMainTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors pass null attrs and a zero style to this one, so
     * initView runs exactly once for each instance.
     */
    public CusMainTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.view_tab_main, this);
        recommendTab = (TextView) findViewById(R.id.tv_recommend);
        hopefulTab = (TextView) findViewById(R.id.tv_hopeful);
        recommendTab.setOnClickListener(this);
        hopefulTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_recommend) {
            // A repeat click on the recommend tab never re-selects it. It calls onTabReselected
            // only when FastClickUtil.isFastClick() returns true and a listener is set, and in
            // every case it returns before the styling or state can change.
            if (selectedTab == 0) {
                if (FastClickUtil.isFastClick() &&
                        tabClickListener != null) {
                    tabClickListener.onTabReselected();
                }
                return;
            }
            setTabSelect(0);
            if (tabClickListener != null) {
                tabClickListener.onTabSelected(0);
            }
            selectedTab = 0;
        } else if (id == R.id.tv_hopeful) {
            setTabSelect(1);
            if (tabClickListener != null) {
                tabClickListener.onTabSelected(1);
            }
            selectedTab = 1;
        }
    }

    /**
     * 设置Tab展示
     */
    public void setTabSelect(int index) {
        // Index 0 makes the recommend tab white and bold and the other tab dimmed and normal. Any
        // other index, not only 1, does the reverse.
        if (index == 0) {
            recommendTab.setTextColor(getResources().getColor(R.color.white));
            recommendTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            hopefulTab.setTextColor(getResources().getColor(R.color.color_80_white));
            hopefulTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            hopefulTab.setTextColor(getResources().getColor(R.color.white));
            hopefulTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            recommendTab.setTextColor(getResources().getColor(R.color.color_80_white));
            recommendTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Implemented by the host screen. onTabSelected receives 0 or 1, and onTabReselected fires
     * only for the recommend tab.
     */
    public interface ITabClick {

        void onTabSelected(int index);

        void onTabReselected();
    }
}
