/*
 * View model for a screen of category tabs, each tab backed by its own list fragment. The
 * constructor sets up the pager, tabs and retry handler, then requests adverts. Once that request
 * finishes, whether it succeeds or fails, categories are requested. A non-empty category result
 * refills the shared category and fragment lists, and the adapter is notified. Page selection then
 * keeps the current category and fragment up to date, and network-state changes are passed to
 * whichever fragment is current.
 */
package cn.welbenix.video.vm.activity.hopeful;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.base.widget.tabLayout.TabLayout;
import cn.welbenix.video.R;
import cn.welbenix.video.adapter.hopeful.ScriptCategoryAdapter;
import cn.welbenix.video.dao.ScriptCMD;
import cn.welbenix.video.databinding.ActivityHopefulMoreBinding;
import cn.welbenix.video.helper.HomePageTabAnimHelper;
import cn.welbenix.video.manager.ScriptDetailsManager;
import cn.welbenix.video.model.hopeful.AdvertModel;
import cn.welbenix.video.model.hopeful.ScriptCategoryModel;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.sensors.ShortVideoSensorsManager;
import cn.welbenix.video.utils.ViewStateUtils;
import cn.welbenix.video.view.activity.holeful.HopefulMoreActivity;
import cn.welbenix.video.view.fragment.hopeful.HopefulMoreListFragment;
import cn.welbenix.video.widgets.VideoStateLayout;
import cn.welbenix.video.widgets.video.VideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

public class HopefulMoreVM extends BaseVM {

    private HopefulMoreActivity activity;
    private ActivityHopefulMoreBinding binding;
    private ScriptCategoryAdapter adapter;
    private RelativeLayout titleBar;
    /**
     * This is the same instance handed to the adapter in initViews, and it is refilled in place;
     * index i here pairs with index i in fragments.
     */
    private List<ScriptCategoryModel> categoryModels;
    private ScriptCategoryModel currentCategory;
    private List<Fragment> fragments;
    private int currentPosition = 0;
    /**
     * Stays null until the first non-empty category load, which is why onNetworkChanged checks it.
     */
    private HopefulMoreListFragment currentFragment;

    public HopefulMoreVM(HopefulMoreActivity activity, ActivityHopefulMoreBinding binding) {
        this.activity = activity;
        this.binding = binding;
        titleBar = this.binding.titleBar;
        // initViews creates the lists and adapter that the load callbacks later fill, so it must
        // run before loadAdverts.
        initViews();
        loadAdverts();
    }

    private void loadAdverts() {
        ScriptCMD.loadAdverts(new BaseObserver() {
            @Override
            public void onSuccess(Object obj) {
                handleAdverts((List<AdvertModel>) obj);
            }

            public void handleAdverts(List<AdvertModel> adverts) {
                // A null advert list is not stored, and categories are still loaded on this path.
                if (null != adverts)
                    ScriptDetailsManager.getInstance().setAdverts(adverts);
                // Categories are requested after adverts either way, so a failed advert request
                // never leaves the page without tabs.
                loadCategories();
            }

            @Override
            public void onRequestError(Throwable e) {
                loadCategories();
            }
        });
    }

    private void initViews() {
        categoryModels = new ArrayList<>();
        fragments = new ArrayList<>();
        adapter = new ScriptCategoryAdapter(activity.getSupportFragmentManager(), categoryModels, fragments);
        binding.viewPager.setAdapter(adapter);

        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                // The position indexes both lists, which setCategories keeps the same length.
                currentCategory = categoryModels.get(position);
                currentFragment = (HopefulMoreListFragment) fragments.get(position);
                // Every fragment, the selected one included, is reset to -1, and only the selected
                // fragment then receives chengeCategroy with the new index.
                for (int i = 0; i < fragments.size(); i++) {
                    ((HopefulMoreListFragment) fragments.get(i)).setPosition(-1);
                }
                currentFragment.chengeCategroy(position);
            }
        });
        binding.tabLayout.setDesignLayoutTabTextLayoutImpl(new TabLayout.IDesignLayoutTabTextLayout() {
            @Override
            public int getTextLayoutId() {
                return R.layout.tab_hopeful;
            }
        });
        binding.tabLayout.setSetMeasure(true);
        // The 36dp tab animation measure is converted to pixels for the current screen density.
        int width = UIUtils.dpToPxWithContext(activity, 36.0F);
        binding.tabLayout.setTabAnimRoomMeasure(width);
        binding.tabLayout.setTabIndicatorStyle(true, UIUtils.dpToPxWithContext(activity, 2.0F), UIUtils.dpToPxWithContext(activity, 2.0F));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.setSelectedTabIndicatorWidth(UIUtils.dpToPx(12.0F));
        binding.tabLayout.setSelectedTabIndicatorHeight(UIUtils.dpToPx(4.0F));
        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                HomePageTabAnimHelper.startSelectAnim(tab.tabView.textView);
                // LayoutParams width is in pixels, so the selected tab's view becomes a fixed 300
                // px wide.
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
        binding.stateLayout.setOnRetryClickListener(new VideoStateLayout.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadCategories();
            }
        });
    }

    private void initTabLayout() {
        binding.tabLayout.applyCustomTabLayout();
        binding.tabLayout.setSelectedTabIndicatorHeight(UIUtils.dpToPx(4.0F));
        // The indicator colour is read from the application context's resources, not from the
        // activity.
        binding.tabLayout.setSelectedTabIndicatorColor(BaseConfig.getAppContext().getResources().getColor(R.color.color_ffe552));
    }

    public void loadCategories() {
        // When offline, no request is made: the error state and a toast are shown, and the retry
        // button calls this method again.
        if (!BaseConfig.isNetworkAvailable()) {
            ViewStateUtils.showError(binding.stateLayout);
            UIUtils.showToast("当前网络不稳定，请检查网络");
            return;
        }
        ScriptCMD.loadScriptCategories(new BaseObserver() {
            @Override
            public void onSuccess(Object obj) {
                handleCategories((List<ScriptCategoryModel>) obj);
            }

            public void handleCategories(List<ScriptCategoryModel> categories) {
                // The state layout is reset first. A null or empty result only shows the content
                // state, so any tabs already loaded stay as they were.
                binding.stateLayout.reset();
                if (null != categories && categories.size() > 0) {
                    setCategories(categories);
                } else {
                    ViewStateUtils.showContent(binding.stateLayout);
                }
            }

            @Override
            public void onRequestError(Throwable e) {
                UIUtils.showToast(e.getMessage());
                // The failure message is both toasted and shown as the empty-state text.
                ViewStateUtils.showEmpty(binding.stateLayout, e.getMessage());
            }

        });
    }

    private void setCategories(List<ScriptCategoryModel> categories) {
        categoryModels.clear();
        fragments.clear();
        for (int i = 0; i < categories.size(); i++) {
            categoryModels.add(categories.get(i));
            HopefulMoreListFragment fragment = HopefulMoreListFragment.getInstance(categories.get(i), i);
            fragments.add(fragment);
        }
        adapter.notifyDataSetChanged();
        binding.viewPager.setCurrentItem(0);
        // This keeps every page alive: with 5 categories the limit is 4, so all other pages stay
        // within range of any selected page. With a single category the value is 0, which
        // ViewPager raises to its minimum of 1.
        binding.viewPager.setOffscreenPageLimit(categoryModels.size() - 1);
        // Index 0 exists because this is only reached with a non-empty list. currentCategory is
        // left as it was until a page is selected.
        currentFragment = (HopefulMoreListFragment) fragments.get(0);
    }

    public void exitPage() {
        activity.finish();
        // This runs right after finish, with no enter animation and the script_exit animation for
        // the closing page.
        activity.overridePendingTransition(0, R.anim.script_exit);
    }

    public void onDestroy() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onNetworkChanged(int state) {
        if (null != currentFragment) {
            currentFragment.setNetWorkState(state);
        }
    }

    public void reportPageExit() {
        // The browse report is sent before the player is released, and the leave report after it.
        ShortVideoSensorsManager.reportBrowseIndex();
        //销毁播放器
        VideoPlayerManager.getInstance().release();
        ShortVideoSensorsManager.reportLeaveIndexSimple();
    }
}
