/*
 * Hosts the short-video home screen: a tab bar over a ViewPager with one list fragment per video
 * category, the first tab always being a locally added "推荐" entry. The constructor wires the
 * views, starts the category request and installs a double-tap handler on the title bar. The
 * categories and fragments lists are created once and handed to the pager adapter; each successful
 * load refills those same lists and notifies the adapter. The current page index and fragment are
 * tracked so that later activity callbacks and the double-tap scroll-to-top reach the page being
 * shown.
 */
package cn.welbenix.video.vm.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.model.OtherInitModel;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.utils.other.CommonApplicationUtils;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.base.widget.tabLayout.TabLayout;
import cn.welbenix.video.R;
import cn.welbenix.video.adapter.ShortVideoPagerAdapter;
import cn.welbenix.video.dao.ShortVideoCMD;
import cn.welbenix.video.databinding.ShortVideoHomePageActivityBinding;
import cn.welbenix.video.event.ScrollTopEvent;
import cn.welbenix.video.helper.HomePageTabAnimHelper;
import cn.welbenix.video.manager.ShortVideoReadManager;
import cn.welbenix.video.model.VideoCategoryModel;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.sensors.ShortVideoSensorsManager;
import cn.welbenix.video.utils.OnDoubleClickListener;
import cn.welbenix.video.view.activity.ShortVideoHomepageActivity;
import cn.welbenix.video.view.fragment.ShortVideoListPageFragment;
import cn.welbenix.video.widgets.VideoStateLayout;
import cn.welbenix.video.widgets.video.VideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：短视频首页
 */
public class ShortVideoHomepageActivityVM extends BaseVM {
    private ShortVideoHomepageActivity activity;
    private ShortVideoHomePageActivityBinding binding;
    private List<VideoCategoryModel> categories;
    private List<Fragment> fragments;
    private ShortVideoPagerAdapter pagerAdapter;
    /**
     * Stays null until the first successful category load, so every method that forwards to it
     * checks for null first.
     */
    private ShortVideoListPageFragment currentFragment;
    private VideoCategoryModel selectedCategory;
    private RelativeLayout rootLayout;
    //當前Fragment的position
    private int currentPosition = 0;

    public ShortVideoHomepageActivityVM(ShortVideoHomepageActivity activity, ShortVideoHomePageActivityBinding binding) {
        this.activity = activity;
        this.binding = binding;
        // rootLayout must be assigned before initDoubleClick runs, which reads it; initViews must
        // run before loadCategories so the lists and adapter exist when results arrive.
        rootLayout = binding.titleBar;
        ShortVideoSensorsManager.reportExitTab();
        initViews();
        loadCategories();
        initDoubleClick();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initDoubleClick() {
        rootLayout.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
            @Override
            public void onDoubleClick() {
                // Other components receive this through EventBus; the event carries the visible
                // page index so they can tell which page should scroll to the top.
                EventBus.getDefault().post(new ScrollTopEvent(currentPosition));
            }
        }));
    }

    private void initViews() {
        CommonApplicationUtils.init(activity, new OtherInitModel());
        categories = new ArrayList<>();
        fragments = new ArrayList<>();
        pagerAdapter = new ShortVideoPagerAdapter(activity.getSupportFragmentManager(), categories, fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                // The casts here are sound because showCategories only ever puts
                // ShortVideoListPageFragment instances into fragments, at the same indices as
                // categories.
                selectedCategory = categories.get(position);
                currentFragment = (ShortVideoListPageFragment) fragments.get(position);
                VideoPlayerManager.getInstance().pause();
                ShortVideoReadManager.reportReadIds();
                // Every fragment is reset to -1 before the selected one is told its new position,
                // so only the fragment being shown ends up with a real position.
                for (int i = 0; i < fragments.size(); i++) {
                    ((ShortVideoListPageFragment) fragments.get(i)).setPosition(-1);
                }
                currentFragment.chengeCategroy(position);
            }
        });
        //标记需要测量
        binding.tabLayout.setSetMeasure(true);
        binding.tabLayout.setTabAnimRoomMeasure(UIUtils.dp2px(activity, 36.0F));
        binding.tabLayout.setTabIndicatorStyle(true, UIUtils.dp2px(activity, 2.0F), UIUtils.dp2px(activity, 2.0F));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                HomePageTabAnimHelper.startSelectAnim(tab.tabView.textView);
                // LayoutParams width is in raw pixels, unlike the dp-converted sizes used
                // elsewhere in this class.
                tab.tabView.getLayoutParams().width = 300;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                HomePageTabAnimHelper.startUnselectAnim(tab.tabView.textView);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        initTabLayout();

        binding.stateLayout.setErrorImdId(R.drawable.icon_error_net_video);
        binding.stateLayout.setErrorDesc("网络异常，请检查后点击重试");
        binding.stateLayout.setOnRetryClickListener(new VideoStateLayout.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // A retry runs the full load again; on success showCategories clears both lists
                // and builds new fragments.
                ShortVideoHomepageActivityVM.this.loadCategories();
            }
        });
        binding.stateLayout.setEmptyDesc("当前分类暂无数据");
        binding.stateLayout.setEmptyImgId(R.drawable.social_bg_empty_content);
    }

    private void initTabLayout() {
        // The custom text layout has to be set before applyCustomTabLayout so the tabs are built
        // with it.
        binding.tabLayout.setDesignLayoutTabTextLayoutImpl(new TabLayout.IDesignLayoutTabTextLayout() {
            @Override
            public int getTextLayoutId() {
                return R.layout.tab_layout_item_short_video_home_page_tab;
            }
        });
        binding.tabLayout.applyCustomTabLayout();

        //设置指示器属性
        binding.tabLayout.setSelectedTabIndicatorHeight(UIUtils.dp2px(4.0F));
        binding.tabLayout.setSelectedTabIndicatorColor(BaseConfig.getContext().getResources().getColor(R.color.color_ffe552));
        binding.tabLayout.setSelectedTabIndicatorWidth(UIUtils.dp2px(32.0F));
    }

    public void loadCategories() {
        if (BaseConfig.isNetworkAvailable()) {
            // The response is cast unchecked to a list of VideoCategoryModel; a different payload
            // type would fail with a ClassCastException when handleCategories reads it.
            ShortVideoCMD.loadVideoCategories(0, new BaseObserver() {
                @Override
                public void onSuccess(Object t) {
                    handleCategories((List<VideoCategoryModel>) t);
                }

                @Override
                public void onRequestError(Throwable e) {
                    UIUtils.showToast(e.getMessage());
                    binding.stateLayout.showError();
                }
            });
        } else {
            // With no network no request is sent; the error view's retry button is the way to try
            // again.
            binding.stateLayout.showError();
            UIUtils.showToast("当前网络不稳定，请检查网络");
        }
    }

    private void handleCategories(List<VideoCategoryModel> models) {
        // The content view is shown even for a null or empty response; in that case the earlier
        // tabs and fragments are kept unchanged.
        binding.stateLayout.showContent();
        if (null != models && models.size() > 0) {
            showCategories(models);
        }
    }

    private void showCategories(List<VideoCategoryModel> models) {
        categories.clear();
        fragments.clear();
        //增加"推荐" 标签
        VideoCategoryModel model = new VideoCategoryModel();
        model.setCategoryId(-1);
        model.setCategoryName("推荐");
        // This inserts into the caller's list. For example, if the server returns 3 categories,
        // models grows to 4 with "推荐" (id -1) at index 0, and the fragments get indices 0 to 3.
        models.add(0, model);
        for (int i = 0; i < models.size(); i++) {
            categories.add(models.get(i));
            ShortVideoListPageFragment fragment = ShortVideoListPageFragment.getInstance(models.get(i), i);
            fragments.add(fragment);
        }
        pagerAdapter.notifyDataSetChanged();
        binding.viewPager.setCurrentItem(0);
        // The offscreen limit is set to the number of pages minus one, so every page stays alive.
        // With 4 tabs the limit is 3. Because "推荐" is always added, there are at least 2 tabs and
        // the limit is at least 1.
        binding.viewPager.setOffscreenPageLimit(categories.size() - 1);
        // setCurrentItem(0) may not fire onPageSelected when the pager is already on page 0, so
        // the first fragment is assigned here directly.
        currentFragment = (ShortVideoListPageFragment) fragments.get(0);
    }

    public void close() {
        activity.finish();
    }

    public void onNetworkStateChanged(int state) {
        if (null != currentFragment) {
            // The state goes only to the visible fragment; the other pages do not receive network
            // changes through this method.
            currentFragment.setNetWorkState(state);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (currentFragment == null) return;
        // Activity results are routed to whichever list page is currently shown, since the pages
        // may have started the activity that returned.
        currentFragment.onResult(requestCode, resultCode, data);
    }

    public void onResume2() {
        ShortVideoSensorsManager.reportBrowseIndex();
        // Playback is re-enabled on resume, while onPageSelected pauses the player on every page
        // switch.
        VideoPlayerManager.getInstance().setCanPlay(true);
        ShortVideoSensorsManager.reportLeaveIndexSimple();
    }

    public void onPause2() {
        ShortVideoSensorsManager.reportLeaveIndexDetailed();
    }

    public void onStop() {

    }

    public void onDestroy() {

    }
}
