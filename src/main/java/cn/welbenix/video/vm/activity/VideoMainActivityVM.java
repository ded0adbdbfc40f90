package cn.welbenix.video.vm.activity;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.image.ImageLoader;
import cn.welbenix.base.utils.StringUtils;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.R;
import cn.welbenix.video.dao.SideBarCMD;
import cn.welbenix.video.databinding.ActivityMainVideoBinding;
import cn.welbenix.video.databinding.IncludeVpMainBinding;
import cn.welbenix.video.helper.recommend.CampaignHelper;
import cn.welbenix.video.helper.recommend.CampaignTimer;
import cn.welbenix.video.model.campaign.SuspensionInfoModel;
import cn.welbenix.video.model.recommend.InteractionUnReadMessageModel;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.sensors.ShortVideoSensorsManager;
import cn.welbenix.video.utils.DoubleClickExitDetector;
import cn.welbenix.video.utils.GuestUtils;
import cn.welbenix.video.utils.ShortVideoPublishUtils;
import cn.welbenix.video.view.activity.VideoMainActivity;
import cn.welbenix.video.view.fragment.hopeful.HopefulRecommendFragment;
import cn.welbenix.video.view.fragment.recommend.RecommendFragment;
import cn.welbenix.video.vm.fragment.recommend.RecommendFragmentVM;
import cn.welbenix.video.widgets.CusMainTabView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 描述：首页VM（Tab + ViewPager、活动悬浮球、侧边栏）
 */
public class VideoMainActivityVM extends BaseVM {

    /**
     * 未读消息轮询间隔（秒）
     */
    private static final long UNREAD_INTERVAL = 30;

    private VideoMainActivity activity;
    private ActivityMainVideoBinding binding;
    private IncludeVpMainBinding vpBinding;
    private final List<Fragment> fragments = new ArrayList<>();
    private RecommendFragment recommendFragment;
    private final CampaignHelper campaignHelper = new CampaignHelper();
    private DoubleClickExitDetector doubleClickExitDetector;
    private Disposable unreadDisposable;
    private InteractionUnReadMessageModel unreadModel;

    //侧边栏
    private ImageView avatarView;
    private TextView nickView;
    private TextView interactionNumView;

    public VideoMainActivityVM(VideoMainActivity activity, ActivityMainVideoBinding binding) {
        this.activity = activity;
        this.binding = binding;
        // include_vp_main 的 binding 挂在其根布局上
        this.vpBinding = DataBindingUtil.findBinding(binding.drawerLayout.findViewById(R.id.vp_view));
        doubleClickExitDetector = new DoubleClickExitDetector(activity);
        initViewPager();
        initTopMenu();
        initSideBar();
        refreshUserInfo();
        loadSuspensionInfo();
    }

    private void initViewPager() {
        recommendFragment = RecommendFragment.getInstance();
        fragments.add(recommendFragment);
        fragments.add(HopefulRecommendFragment.getInstance());
        vpBinding.vpMain.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        vpBinding.vpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                vpBinding.tabView.setTabSelect(position);
                // 悬浮球只在推荐页展示
                SuspensionInfoModel model = campaignHelper.getSuspensionInfoModel();
                if (model != null) {
                    showCampaign(model);
                }
            }
        });
        vpBinding.tabView.setTabSelect(0);
        vpBinding.tabView.setITabClick(new CusMainTabView.ITabClick() {
            @Override
            public void onTabSelected(int index) {
                if (index < fragments.size()) {
                    vpBinding.vpMain.setCurrentItem(index);
                }
            }

            @Override
            public void onTabReselected() {
                // 再次点击推荐：刷新列表
                RecommendFragmentVM vm = recommendFragment.getRecommendFragmentVM();
                if (vm != null) {
                    vm.refresh(true, true, true);
                }
            }
        });
    }

    private void initTopMenu() {
        vpBinding.ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 发布完成后回到这里
                ShortVideoPublishUtils.setActivity(activity);
                if (!GuestUtils.startLoginIfNeeded()) {
                    Navigation.openVideoRecord();
                }
            }
        });
        vpBinding.rlCampaign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 活动页（全屏网页）
                if (!GuestUtils.startLoginIfNeeded()) {
                    Navigation.openVideoWebView("", 1);
                }
            }
        });
    }

    private void initSideBar() {
        View sideBar = binding.drawerLayout.findViewById(R.id.ll_side_bar);
        avatarView = sideBar.findViewById(R.id.iv_side_bar_avatar);
        nickView = sideBar.findViewById(R.id.tv_side_bar_nick);
        interactionNumView = sideBar.findViewById(R.id.tv_side_bar_interaction_num);
        View.OnClickListener profileClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GuestUtils.startLoginIfNeeded()) {
                    return;
                }
                Navigation.openHomePage(String.valueOf(BaseConfig.getUserId()));
            }
        };
        avatarView.setOnClickListener(profileClick);
        nickView.setOnClickListener(profileClick);
        sideBar.findViewById(R.id.tv_side_bar_discover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShortVideoSensorsManager.reportDiscoverClick();
                Navigation.openShortVideoHomepage();
            }
        });
        sideBar.findViewById(R.id.tv_side_bar_home).setOnClickListener(profileClick);
        sideBar.findViewById(R.id.tv_side_bar_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!GuestUtils.startLoginIfNeeded()) {
                    Navigation.openMineSetting();
                }
            }
        });
        sideBar.findViewById(R.id.tv_side_bar_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!GuestUtils.startLoginIfNeeded()) {
                    Navigation.openChatList();
                }
            }
        });
        sideBar.findViewById(R.id.rl_side_bar_interaction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!GuestUtils.startLoginIfNeeded()) {
                    Navigation.openInteractionMessage(0, getPointNum());
                }
            }
        });
        sideBar.findViewById(R.id.tv_side_bar_blacklist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!GuestUtils.startLoginIfNeeded()) {
                    Navigation.openVideoBlacklist();
                }
            }
        });
        sideBar.findViewById(R.id.tv_side_bar_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.openSetting();
            }
        });
    }

    /**
     * 互动消息页按顺序（关注、点赞、评论）给前几个Tab加红点，取最后一个有未读的Tab
     */
    private int getPointNum() {
        if (unreadModel == null) {
            return 0;
        }
        if (unreadModel.getCommentNum() > 0) {
            return 3;
        }
        if (unreadModel.getPraiseNum() > 0) {
            return 2;
        }
        return unreadModel.getFansNum() > 0 ? 1 : 0;
    }

    private boolean isLogin() {
        return BaseConfig.getUserId() != 0;
    }

    /**
     * 获取活动悬浮信息
     */
    public void loadSuspensionInfo() {
        if (!isLogin()) {
            vpBinding.rlCampaign.setVisibility(View.GONE);
            return;
        }
        campaignHelper.loadSuspensionInfo(new CampaignHelper.IGetSuspensionInfoModelCallBack() {
            @Override
            public void onLoaded(SuspensionInfoModel model) {
                showCampaign(model);
            }
        });
    }

    /**
     * 展示活动悬浮球
     */
    public void showCampaign(SuspensionInfoModel model) {
        if (model == null) {
            return;
        }
        campaignHelper.setSuspensionInfoModel(model);
        campaignHelper.updateView(vpBinding.rlCampaign, vpBinding.ivCampaign, vpBinding.tvCampaign, model,
                activity, getCurrentItem() == 0 ? 0 : 1);
    }

    /**
     * 官方视频插入推荐列表
     */
    public void requestOfficialVideo() {
        RecommendFragmentVM vm = recommendFragment.getRecommendFragmentVM();
        if (vm != null && vm.getPlayView() != null) {
            vm.getPlayView().getOfficialVideo();
        }
    }

    /**
     * 显示顶部菜单
     */
    public void showTopMenu() {
        vpBinding.rlTopMenu.setVisibility(View.VISIBLE);
    }

    /**
     * 开启活动探测器和未读消息轮询
     */
    public void startTimers() {
        CampaignTimer.getInstance().isPaused = false;
        CampaignTimer.getInstance().startTimer();
        if (unreadDisposable != null && !unreadDisposable.isDisposed()) {
            unreadDisposable.dispose();
        }
        unreadDisposable = Observable.interval(0, UNREAD_INTERVAL, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        loadUnreadMessages();
                    }
                });
    }

    /**
     * 关闭活动探测器和未读消息轮询
     */
    public void stopTimers() {
        CampaignTimer.getInstance().isPaused = true;
        CampaignTimer.getInstance().cancelTimer();
        if (unreadDisposable != null && !unreadDisposable.isDisposed()) {
            unreadDisposable.dispose();
        }
    }

    private void loadUnreadMessages() {
        if (!isLogin()) {
            showUnread(null);
            return;
        }
        SideBarCMD.loadUnreadMessages(new BaseObserver<InteractionUnReadMessageModel>() {
            @Override
            public void onSuccess(@NonNull InteractionUnReadMessageModel model) {
                showUnread(model);
            }

            @Override
            public void onRequestError(@NonNull Throwable e) {
            }
        });
    }

    /**
     * 菜单按钮上的红点和侧边栏互动消息数
     */
    private void showUnread(InteractionUnReadMessageModel model) {
        unreadModel = model;
        int total = model == null ? 0 : model.getTotalNum();
        vpBinding.sideBarMsgView.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        interactionNumView.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        interactionNumView.setText(String.valueOf(total));
    }

    /**
     * 刷新侧边栏用户信息
     */
    public void refreshUserInfo() {
        if (isLogin()) {
            nickView.setText(StringUtils.isEmpty(BaseConfig.getNickName()) ? activity.getString(R.string.start_side_bar_no_nick) : BaseConfig.getNickName());
            ImageLoader.loadCircleUrl(activity, avatarView, BaseConfig.getAvatar());
        } else {
            nickView.setText(R.string.start_side_bar_login);
            avatarView.setImageResource(R.drawable.start_ic_avatar_default);
        }
    }

    public void toggleDrawer() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            refreshUserInfo();
            loadUnreadMessages();
            binding.drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    public void closeDrawer() {
        refreshUserInfo();
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }

    public DoubleClickExitDetector getDoubleClickExitDetector() {
        return doubleClickExitDetector;
    }

    /**
     * 当前Tab：0 推荐
     */
    public int getCurrentItem() {
        return vpBinding.vpMain.getCurrentItem();
    }
}
