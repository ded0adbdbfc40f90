/*
 * Drives a user's profile screen. The constructor reads the profile id from the intent, wires the
 * toolbar back button and the retry action, starts the profile request and sets up the app bar
 * fade. A successful load fills the observable fields and the follow and own-profile views, then
 * builds the video and script tabs and their pager. A ModifyUserEvent re-requests the profile and
 * rebinds only the fields. The follow, chat, report and block actions read the loaded userInfo and
 * focusState, and each successful follow change is posted on EventBus.
 */
package cn.welbenix.video.vm.activity.homepage;

import android.content.Intent;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.welbenix.base.command.ReplyCommand;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.helpers.permission.PermissionChecker;
import cn.welbenix.base.model.ComModel;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;
import cn.welbenix.base.view.base.ComBaseFragment;
import cn.welbenix.base.vm.BaseRvVM;
import cn.welbenix.base.widget.ProgressHUD;
import cn.welbenix.base.widget.tabLayout.TabLayout;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.R;
import cn.welbenix.video.api.HomePageApi;
import cn.welbenix.video.dao.CommonCMD;
import cn.welbenix.video.dao.SideBarCMD;
import cn.welbenix.video.databinding.ActivityHomePageBinding;
import cn.welbenix.video.event.ModifyUserEvent;
import cn.welbenix.video.event.RecommendUserRefreshEvent;
import cn.welbenix.video.helper.HomePageTabAnimHelper;
import cn.welbenix.video.model.homepage.UserInfoModel;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.net.HttpClient;
import cn.welbenix.video.utils.VideoPermissionChecker;
import cn.welbenix.video.utils.ViewStateUtils;
import cn.welbenix.video.view.activity.homepage.HomePageActivity;
import cn.welbenix.video.view.activity.sidebar.IMVideoChatActivity;
import cn.welbenix.video.view.fragment.homepage.HomePageScriptFragment;
import cn.welbenix.video.view.fragment.homepage.HomePageVideoFragment;
import cn.welbenix.video.widgets.VideoStateLayout;
import cn.welbenix.video.widgets.dialog.BottomVideoShareDialog;
import cn.jiguang.ald.api.JCoreInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSONObject;
import com.welbenix.videoformation.utils.SPUtil;
import com.welbenix.videoformation.widgets.dialog.VideoProgressHUD;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomePageVM extends BaseRvVM {
    private String tag = "SocialHomePageFragmentVM";

    /**
     * Null until the first successful load. startChat, showShareDialog and bindUserInfo return
     * early while it is null, and the share dialog's command reads it only after showShareDialog
     * has passed that check.
     */
    public UserInfoModel userInfo;

    public ObservableField<Boolean> isRefreshing = new ObservableField<>(false);
    public ObservableField<Boolean> isFirstTab = new ObservableField<>(true);
    /**
     * Set from userInfo.sex: 0 gives true and any other value gives false.
     */
    public ObservableField<Boolean> isMale = new ObservableField<>(true);

    public ObservableField<String> avatarUrl = new ObservableField<>();
    public ObservableField<String> coverUrl = new ObservableField<>();
    public ObservableField<String> subtitle = new ObservableField<>();
    public ObservableField<String> hintText = new ObservableField<>();
    public ObservableField<String> nickname = new ObservableField<>();
    public ObservableField<String> ageText = new ObservableField<>();
    public ObservableField<String> labIdText = new ObservableField<>();
    public ObservableField<String> focusCountText = new ObservableField<>();
    public ObservableField<String> fansCountText = new ObservableField<>();
    public ObservableField<String> tagText = new ObservableField<>();
    public ObservableField<String> signatureText = new ObservableField<>();

    private HomePageActivity activity;
    private ActivityHomePageBinding binding;
    private Disposable disposable;
    /**
     * Copied from userInfo.isFocus only when the page belongs to another user. It changes again
     * only after a follow request succeeds. toggleFocus requests 0 when it is 1, and 1 for any
     * other value.
     */
    private int focusState;
    private VpPagerAdapter pagerAdapter;
    /**
     * Stays 0 when the intent extra is missing or empty. It is sent as beUserId and compared with
     * BaseConfig.getUserId() to pick the own-page titles and to guard openFocusList and
     * openProfileEditor.
     */
    public long homePageId;
    /**
     * Set by onPageSelected to 0, 1, or 2 for any other position. initViewPager opens the pager at
     * this index, which is 0 unless it was changed earlier.
     */
    public int currentTab;
    private int lastSelectedIndex;
    private HomePageVideoFragment videoFragment;
    private HomePageScriptFragment scriptFragment;
    private ComBaseFragment currentFragment;
    /**
     * Filled by initFragments and initTabTitles and handed by reference to VpPagerAdapter. The two
     * lists are indexed together, so entry 0 of each must describe the same page.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();
    private String bio = "简介";

    public HomePageVM(ActivityHomePageBinding binding, HomePageActivity activity) {
        this.activity = activity;
        this.binding = binding;
        Intent intent = activity.getIntent();
        // An empty or missing extra leaves homePageId at 0. A non-numeric extra makes
        // Long.parseLong throw NumberFormatException inside the constructor.
        String homePageIdStr = intent.getStringExtra("home_page_id");
        if (!TextUtils.isEmpty(homePageIdStr)) {
            homePageId = Long.parseLong(homePageIdStr);
        }
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        // Retry repeats the whole load, including the network check and the state layout updates.
        binding.stateLayout.setOnRetryClickListener(new VideoStateLayout.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadUserInfo();
            }
        });
        // The request is asynchronous, so the scroll listener is installed before any response
        // arrives, and it works even if the load fails.
        loadUserInfo();
        initScrollListener();

    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    private void initScrollListener() {
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Toolbar fades in over the first 44dp of scrolling
                int alpha = -verticalOffset <= UIUtils.dpToPx(44.0F) ? (int)(255 * ((float)-verticalOffset / UIUtils.dpToPx(44.0F))) : 255;

                Log.i("verticalOffset", "verticalOffset...." + "#" + alpha + "292d38");
                // At offset 0 the toolbar and status bar go fully transparent, with the final flag
                // true. Any scrolled offset applies colour 41,45,56 at the computed alpha with the
                // flag false. For example, if 44dp is 132px, an offset of -66 gives alpha 255 *
                // 0.5 = 127, and any offset past -132 gives 255.
                if (-verticalOffset > 0) {
                    binding.toolbar.setBackgroundColor(Color.argb(alpha, 41, 45, 56));
                    StatusBarCompat.setStatusBarColor(activity, Color.argb(alpha, 41, 45, 56), false);


                } else {
                    binding.toolbar.setBackgroundColor(0);
                    StatusBarCompat.setStatusBarColor(activity, 0, true);
                }

            }
        });
    }

    private void loadUserInfo() {
        // A request is made only when a network is available. Otherwise the state layout shows
        // loading, the error view is shown and the progress HUD is hidden, with no request.
        if (BaseConfig.isNetworkAvailable()) {
            // beUserId carries homePageId, the profile to fetch. Own-page and other-user views are
            // then decided from the returned userId.
            JSONObject params = new JSONObject();
            params.put("beUserId", homePageId);
            HttpClient.getApi(HomePageApi.class).getUserInfo(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<UserInfoModel>() {
                        @Override
                        public void onSuccess(@NonNull UserInfoModel userInfo) {
                            // A null body returns without changing the state layout or the error
                            // view, so the screen stays as it was before the response.
                            if (null == userInfo) {
                                return;
                            }
                            hideErrorView();
                            binding.stateLayout.showContent();
                            HomePageVM.this.userInfo = userInfo;
                            // Order matters. bindUserInfo needs the new userInfo. The titles and
                            // fragments must be in their lists before initViewPager builds the
                            // adapter over them. The pager must have its adapter before
                            // initPageListener attaches to it.
                            bindUserInfo();
                            initTabIndicator();
                            initTabListener();
                            initTabTitles();
                            initFragments();
                            initViewPager();
                            initPageListener();
                        }

                        @Override
                        public void onRequestError(@NonNull Throwable e) {
                            // The same message appears as a toast and as the empty-state text, and
                            // the separate error view is also made visible.
                            UIUtils.showToast(e.getMessage());
                            ViewStateUtils.showEmpty(binding.stateLayout, e.getMessage());
                            showErrorView();
                        }
                    });
        } else {
            ViewStateUtils.showLoading(binding.stateLayout);
            showErrorView();
            VideoProgressHUD.hideVideoProgress();
        }
    }

    /**
     * Copies userInfo into the observable fields and sets which follow and own-profile views are
     * visible. It is used both by the first load and by onEvent, so it must be safe to run again
     * on a new userInfo.
     */
    private void bindUserInfo() {
        if (null == userInfo) {
            return;
        }
        avatarUrl.set(userInfo.avatar);
        nickname.set(userInfo.nick);

        if (TextUtils.isEmpty(userInfo.signature)) {
            signatureText.set("编辑签名更容易获得关注");
            // With an empty signature the placeholder text is set. The signature view is hidden
            // only when userId differs from BaseConfig.getUserId().
            if (userInfo.userId != BaseConfig.getUserId()) {
                binding.signatureView.setVisibility(View.GONE);
            }
        } else {
            signatureText.set(userInfo.signature);
        }
        labIdText.set("求火ID:" + userInfo.labId);
        // Only sex 0 counts as male, so an unknown or missing value shows as female.
        if (userInfo.sex == 0) {
            isMale.set(true);
        } else {
            isMale.set(false);
        }

        ageText.set(userInfo.age + "岁");
        focusCountText.set(userInfo.focusNum + "");
        fansCountText.set(userInfo.fansNum + "");

        // The own profile is detected here by comparing with the id stored under sp_video_user_id,
        // while the signature and otherUserView checks use BaseConfig.getUserId(). On the own page
        // the three follow views are hidden and focusState is left unchanged.
        if (userInfo.userId == SPUtil.getLong("sp_video_user_id")) {
            binding.ownProfileView.setVisibility(View.VISIBLE);
            binding.followedView.setVisibility(View.INVISIBLE);
            binding.followView.setVisibility(View.INVISIBLE);
            binding.followedActionView.setVisibility(View.INVISIBLE);
        } else {
            binding.ownProfileView.setVisibility(View.INVISIBLE);
            // isFocus 1 shows the followed views. Any other value shows the follow button.
            if (userInfo.isFocus == 1) {
                binding.followedView.setVisibility(View.VISIBLE);
                binding.followView.setVisibility(View.INVISIBLE);
                binding.followedActionView.setVisibility(View.VISIBLE);

            } else {
                binding.followedView.setVisibility(View.INVISIBLE);
                binding.followView.setVisibility(View.VISIBLE);
                binding.followedActionView.setVisibility(View.INVISIBLE);
            }
            focusState = userInfo.isFocus;
        }
        if (BaseConfig.getUserId() != userInfo.userId) {
            binding.otherUserView.setVisibility(View.VISIBLE);
        }else {
            binding.otherUserView.setVisibility(View.GONE);

        }

    }

    public void openFocusList() {
        // Returns silently unless BaseConfig.getUserId() equals homePageId. The same check
        // guards openProfileEditor, which passes 5 instead of 4.
        if (BaseConfig.getUserId() != homePageId) {
            return;
        }
        Navigation.openMyFansAndAttention(4);
    }


    /**
     * Unlike openFocusList and openProfileEditor, this opens settings without checking that the
     * page belongs to the current user.
     */
    public void openSettingsForSelf() {
        Navigation.openMineSetting();
    }

    public void openProfileEditor() {
        if (BaseConfig.getUserId() != homePageId) {
            return;
        }
        Navigation.openMyFansAndAttention(5);
    }


    /**
     * focusState changes only in the request's success callback, so taps made before a reply
     * arrives all request the same target state.
     */
    public void toggleFocus() {
        setFocusState(focusState == 1 ? 0 : 1);
    }

    public void setFocusState(final int state) {
        // Views and focusState change only in onSuccess, after the request succeeds. On error only a
        // toast is shown and focusState keeps its old value.
        CommonCMD.loadUserHomePage(String.valueOf(homePageId), state, new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                ComModel comModel = (ComModel)o;
                // The event carries the user id and the new follow flag. Both branches post it
                // after the views are updated, so EventBus subscribers see the result that was
                // just confirmed.
                RecommendUserRefreshEvent refreshEvent = new RecommendUserRefreshEvent();
                refreshEvent.setUserId("" + homePageId);
                if (state == 1) {
                    binding.followedView.setVisibility(View.VISIBLE);
                    binding.followView.setVisibility(View.INVISIBLE);
                    focusState = 1;
                    // The count is derived from userInfo.fansNum, not from the displayed text, so
                    // toggling alternates rather than accumulates. For example, with fansNum 10 and
                    // not followed at load, a follow shows 11 and an unfollow shows 10.
                    fansCountText.set((userInfo.fansNum + (userInfo.isFocus == 1 ? 0 : 1)) + "");
                    binding.followedActionView.setVisibility(View.VISIBLE);
                    refreshEvent.setFocus(true);
                } else {
                    binding.followedView.setVisibility(View.INVISIBLE);
                    binding.followView.setVisibility(View.VISIBLE);
                    focusState = 0;
                    // This mirrors the follow branch. With fansNum 10 and followed at load, an
                    // unfollow shows 9 and a later follow shows 10 again.
                    fansCountText.set((userInfo.fansNum - (userInfo.isFocus == 1 ? 1 : 0)) + "");

                    binding.followedActionView.setVisibility(View.INVISIBLE);
                    refreshEvent.setFocus(false);
                }
                EventBus.getDefault().post(refreshEvent);


            }

            @Override
            public void onRequestError(Throwable e) {
                UIUtils.showToast(e.getMessage());
            }
        });
    }

    /**
     * Passes the nickname as the conversation title, the phone as targetId and the JCore app key.
     * Without audio permissions it requests them with request code 11, and this call does not open
     * the chat.
     */
    public void startChat() {
        if (null == userInfo) {
            return;
        }

        if (PermissionChecker.hasPermissions(activity, VideoPermissionChecker.PERMISSIONS_AUDIO)) {
            Intent intent = new Intent();
            intent.putExtra("conv_title", userInfo.nick);
            intent.putExtra("targetId", userInfo.phone);
            intent.putExtra("targetAppKey", JCoreInterface.getAppKey());
            intent.setClass(activity, IMVideoChatActivity.class);
            activity.startActivity(intent);
        } else {
            PermissionChecker.requestPermissions(activity, 11,
                    VideoPermissionChecker.PERMISSIONS_AUDIO);
        }
    }

    private void initTabIndicator() {
        // The indicator is 4dp high and 12dp wide, with its colour taken from the app resources.
        binding.tabLayout.setSelectedTabIndicatorHeight(UIUtils.dpToPx(4.0F));
        binding.tabLayout.setSelectedTabIndicatorColor(BaseConfig.getAppContext().getResources().getColor(R.color.color_ffe552));
        binding.tabLayout.setSelectedTabIndicatorWidth(UIUtils.dpToPx(12.0F));
    }

    /**
     * Titles are appended in the same order that initFragments adds fragments, so index 0 pairs a
     * video title with the video fragment and index 1 pairs a script title with the script
     * fragment.
     */
    private void initTabTitles() {
        if (homePageId == BaseConfig.getUserId()) {
            titleList.add("我的视频");
            titleList.add("我的剧本");
        } else {
            titleList.add("Ta的视频");
            titleList.add("Ta的剧本");
        }
    }

    private void initFragments() {
        if (BaseConfig.getAppContext() != null) {
            // The progress HUD is shown before the fragments are built, but only when an
            // application context is set.
            ProgressHUD.show(activity, "", true, null);

        }
        // Both fragments receive homePageId, so they load content for the same profile as the
        // header.
        videoFragment = HomePageVideoFragment.getInstance(homePageId);
        scriptFragment = HomePageScriptFragment.getInstance(homePageId);
        fragmentList.add(videoFragment);
        fragmentList.add(scriptFragment);
    }

    private void initViewPager() {
        pagerAdapter = new VpPagerAdapter(activity.getSupportFragmentManager(), titleList, fragmentList);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setCurrentItem(currentTab);
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // tabs.
        binding.viewPager.setOffscreenPageLimit(2);

    }

    private void initTabListener() {
        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
    }

    private void initPageListener() {

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 sets isFirstTab true, position 1 sets it false, and any other
                // position only sets currentTab to 2. Each branch then returns while
                // currentFragment is null. Otherwise it shows the network toast when there is no
                // connection.
                if (position == 0) {
                    currentTab = 0;
                    isFirstTab.set(true);

                    if (null == currentFragment) {
                        return;
                    }

                    if (BaseConfig.isNetworkAvailable()) {

                        isFirstTab.set(true);
                        if (!BaseConfig.isNetworkAvailable()) {
                            return;
                        }

                    } else {
                        showNetworkError();
                    }
                } else if (position == 1) {
                    // On this page currentTab and isFirstTab change before the null check, so they
                    // are updated even when the method returns early. Page 0 does the same.
                    currentTab = 1;

                    isFirstTab.set(false);
                    if (null == currentFragment) {
                        return;
                    }
                    if (!BaseConfig.isNetworkAvailable()) {
                        showNetworkError();
                    }

                } else {
                    currentTab = 2;

                    if (null == currentFragment) {
                        return;
                    }
                    if (!BaseConfig.isNetworkAvailable()) {
                        showNetworkError();
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showErrorView() {
        binding.errorView.setVisibility(View.VISIBLE);
    }

    private void hideErrorView() {
        binding.errorView.setVisibility(View.GONE);
    }

    private void showNetworkError() {
        UIUtils.showToast("网络异常请检查后重试");
    }

    private void startFirstTabAnim() {
        HomePageTabAnimHelper.startSelectAnim(binding.tabLayout.getTabAt(0).tabView.textView);
    }

    private void placeholder() {

    }


    /**
     * Serves fragments and titles by index from the lists it is given, without copying them. A
     * null fragment list gives a count of 0, and a null title list gives empty titles.
     */
    public static class VpPagerAdapter extends FragmentStatePagerAdapter {
        private List<String> titleList;
        private List<Fragment> fragmentList;

        public VpPagerAdapter(FragmentManager manager, List<String> titleList, List<Fragment> fragmentList) {
            super(manager);
            this.titleList = titleList;
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList == null ? null : fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList != null ? titleList.get(position) : "";
        }

        @Override
        public int getItemPosition(@android.support.annotation.NonNull Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so pages are recreated instead of kept.
            return POSITION_NONE;
        }
    }

    @Override
    protected void detach() {
        super.detach();
    }

    public void onRefresh() {

    }

    public void closePage() {
        activity.finish();
    }

    /**
     * Handles the choice made in the share dialog. REPORT opens the report screen for the
     * profile's userId, passing 4. SHIELD blocks the user once. Any other value does nothing.
     */
    private ReplyCommand<BottomVideoShareDialog.BottomVideoShareEnum> command = new ReplyCommand<>(new Consumer<BottomVideoShareDialog.BottomVideoShareEnum>() {
        @Override
        public void accept(@NonNull BottomVideoShareDialog.BottomVideoShareEnum bottomVideoShareEnum) throws Exception {
            switch (bottomVideoShareEnum) {
                case REPORT:

                    Navigation.openScriptReport(userInfo.userId, 4);


                    break;

                case SHIELD:
                    // isBlack is set to 1 right before blockUser is called, before its callback
                    // runs. A second tap shows the duplicate toast. The flag is local and is
                    // reset if blocking fails.
                    if (userInfo.isBlack == 1) {
                        UIUtils.showToast("请勿重复拉黑!");
                        return;
                    }
                    userInfo.isBlack = 1;
                    blockUser();


                    break;
                default:
                    break;
            }
        }
    });


    public void showShareDialog() {
        if (null == userInfo) {
            return;
        }
        // The dialog is shown first and its items are configured afterwards: the shield and tool
        // entries are made visible and sharing is hidden.
        BottomVideoShareDialog dialog = BottomVideoShareDialog.newInstance(command);
        dialog.show(activity.getSupportFragmentManager(), "BottomShareDialog");
        dialog.setBottomItemVisiable(true, false);
        dialog.setShieldVisible(true);
        dialog.setShareVisiable(false);
        dialog.setToolVisible(true);

    }

    /**
     * Blocks in two steps. First the user's phone goes to the JMessage blacklist in a one-element
     * list. Then the server-side status is updated with userId and 1. A failure in either step
     * resets isBlack to 0 and shows the error, so SHIELD can be tried again.
     */
    private void blockUser() {
        List<String> uNameList = new ArrayList<>();
        uNameList.add(userInfo.phone);
        JMessageClient.addUsersToBlacklist(uNameList, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                // updateMessageStatus runs only when the blacklist call succeeded.
                if (i != 0) {
                    userInfo.isBlack = 0;
                    UIUtils.showToast(s);
                    return;
                }
                SideBarCMD.updateMessageStatus(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        ComModel comModel = (ComModel)o;
                        UIUtils.showToast("拉黑成功！");

                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        userInfo.isBlack = 0;
                        UIUtils.showToast(e.getMessage());
                    }
                }, userInfo.userId, 1);
            }
        });

    }

    /**
     * Re-requests the same profile and only rebinds the fields. Unlike loadUserInfo, it skips the
     * network check, leaves the state layout and error view alone, does not rebuild the tabs, and
     * on error only shows a toast.
     */
    public void onEvent(ModifyUserEvent event) {
        JSONObject params = new JSONObject();
        params.put("beUserId", homePageId);
        HttpClient.getApi(HomePageApi.class).getUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserInfoModel>() {
                    @Override
                    public void onSuccess(@NonNull UserInfoModel userInfo) {
                        if (null == userInfo) {
                            return;
                        }
                        // Replacing userInfo also changes the fansNum and isFocus values that
                        // later follow toggles use to compute the fan count.
                        HomePageVM.this.userInfo = userInfo;
                        bindUserInfo();
                    }

                    @Override
                    public void onRequestError(@NonNull Throwable e) {
                        UIUtils.showToast(e.getMessage());
                    }
                });
    }

}
