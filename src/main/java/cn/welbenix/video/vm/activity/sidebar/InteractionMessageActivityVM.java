/*
 * Drives the interaction message screen: a tab strip with custom tab views and three pages, one
 * per message category. The constructor order matters: the toolbar and tab styling come first,
 * then the pager is built and linked to the tabs, and only then are the intent extras read. The
 * extras choose the starting page and how many leading tabs show a red point. Selecting a tab
 * hides its point and runs the select animation, and the tab being left runs the unselect
 * animation.
 */
package cn.welbenix.video.vm.activity.sidebar;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.vm.BaseRvVM;
import cn.welbenix.base.widget.tabLayout.TabLayout;
import cn.welbenix.video.R;
import cn.welbenix.video.adapter.recommend.InteractionMessageVpAdapter;
import cn.welbenix.video.databinding.ActivityInteractionMessageBinding;
import cn.welbenix.video.helper.HomePageTabAnimHelper;
import cn.welbenix.video.utils.AppUtil;
import cn.welbenix.video.view.activity.sidebar.InteractionMessageActivity;
import cn.welbenix.video.view.fragment.recommend.InteractionMessageFragment;

import java.util.ArrayList;

/**
 * 互动消息activity
 */
public class InteractionMessageActivityVM extends BaseRvVM {
    private InteractionMessageActivity activity;
    private ActivityInteractionMessageBinding binding;
    private InteractionMessageVpAdapter adapter;
    /**
     * Titles and fragments are parallel lists: the entry at index i of each belongs to the same
     * pager page.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private int initialTab;
    private int pointCount;
    private int tabIndex;

    public InteractionMessageActivityVM(InteractionMessageActivity activity, ActivityInteractionMessageBinding binding) {
        this.activity = activity;
        this.binding = binding;
        initToolbar();
        initTabLayout();
        initViewPager();

    }

    private void initToolbar() {
        AppUtil.setupToolbar(activity, binding.toolbar);
        binding.toolbar.setTitle(".");
        binding.toolbar.setTitleTextColor(Color.parseColor("#00ffffff"));
    }

    private void initTabLayout() {
        // Measurements are converted from dp to pixels with the activity's density, so the tab
        // animation and indicator scale across screens.
        binding.tabLayout.setSetMeasure(true);
        binding.tabLayout.setTabAnimRoomMeasure(UIUtils.dpToPx(activity, 36f));
        binding.tabLayout.setTabIndicatorStyle(true, UIUtils.dpToPx(activity, 2f), UIUtils.dpToPx(activity, 2f));
        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Opening a tab counts as reading it, so its point is hidden before the select
                // animation starts.
                tab.tabView.getDesignCustomView().findViewById(R.id.v_point).setVisibility(View.GONE);
                HomePageTabAnimHelper.startSelectAnim(tab.tabView.getDesignCustomView());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                HomePageTabAnimHelper.startUnselectAnim(tab.tabView.getDesignCustomView());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        initTabViews();
    }

    private void initTabViews() {
        // These two callbacks tell the tab layout which layout file to inflate for every tab and
        // which view in it holds the title; applyCustomTabLayout is called only after both are
        // registered.
        binding.tabLayout.setDesignLayoutTabTextLayoutImpl(new TabLayout.IDesignLayoutTabTextLayout() {
            @Override
            public int getTextLayoutId() {
                return R.id.tv_tab;
            }
        });
        binding.tabLayout.setDesignLayoutTabCusLayout(new TabLayout.IDesignLayoutTabCusLayout() {
            @Override
            public int getCustomLayoutId() {
                return R.layout.view_interaction_tab;
            }
        });
        binding.tabLayout.applyCustomTabLayout();
        binding.tabLayout.setSelectedTabIndicatorHeight(UIUtils.dpToPx(3f));
        binding.tabLayout.setSelectedTabIndicatorColor(BaseConfig.getAppContext().getResources().getColor(R.color.color_ffe552));
        binding.tabLayout.setSelectedTabIndicatorWidth(UIUtils.dpToPx(12f));
    }

    private void initViewPager() {
        initTitles();
        initFragments();

        adapter = new InteractionMessageVpAdapter(activity.getSupportFragmentManager(), fragments, titles);
        binding.viewPager.setAdapter(adapter);
        // Links the tab strip to the pager so the tabs take the adapter's titles; updateTabPoints
        // runs after this because it looks up tabs with getTabAt.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        readIntentExtras();
    }

    private void initTitles() {
        titles.add(activity.getString(R.string.interaction_tab_fans));
        titles.add(activity.getString(R.string.interaction_tab_praise));
        titles.add(activity.getString(R.string.interaction_tab_comment));
    }

    private void initFragments() {
        // Builds three pages of the same fragment class, each told its index through
        // extra_interaction_tab: 0 fans, 1 praise, 2 comment, matching the order of initTitles.
        for (int i = 0; i < 3; i++) {
            InteractionMessageFragment fragment = new InteractionMessageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("extra_interaction_tab",i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    private void readIntentExtras() {
        // With no extras, initialTab and pointCount both stay 0, so the first tab opens and no
        // point is shown.
        if (activity.getIntent().getExtras() != null) {
            // Bundle.getInt returns 0 for a missing key, so one extra can be present without the
            // other.
            initialTab = activity.getIntent().getExtras().getInt("extra_interaction_tab");
            pointCount = activity.getIntent().getExtras().getInt("extra_interaction_tab_point_num");
        }
        updateTabPoints();
    }


    /**
     * 更新TAB的标记点
     */
    private void updateTabPoints() {
        // The pager is moved to the starting tab before the point loop, because the loop may set
        // that tab's point visible again.
        binding.viewPager.setCurrentItem(initialTab);
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            // The first pointCount tabs get a point. With pointCount 2 and three tabs, tabs 0 and
            // 1 show one and tab 2 does not; a pointCount of 0 or less hides all of them.
            if (i + 1 <= pointCount) {
                //TAB上显示点
                if(binding.tabLayout.getTabAt(i)!=null){
                    binding.tabLayout.getTabAt(i).tabView.getDesignCustomView().findViewById(R.id.v_point).setVisibility(View.VISIBLE);
                }
            } else {
                //TAB上隐藏点
                if(binding.tabLayout.getTabAt(i)!=null){
                    binding.tabLayout.getTabAt(i).tabView.getDesignCustomView().findViewById(R.id.v_point).setVisibility(View.GONE);
                }
            }
        }
        // The starting tab counts as already read. With initialTab 1 and pointCount 2, the loop
        // shows points on tabs 0 and 1, and this line hides tab 1's, leaving a point only on tab
        // 0.
        binding.tabLayout.getTabAt(initialTab).tabView.getDesignCustomView().findViewById(R.id.v_point).setVisibility(View.GONE);
    }
}
