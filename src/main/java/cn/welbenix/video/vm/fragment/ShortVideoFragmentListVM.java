/*
 * Runs a paged feed of short videos inside a fragment: it loads pages into a RecyclerView, picks
 * which row auto-plays as the user scrolls, shows upload progress and opens the publish flow. The
 * constructor wires everything in a fixed order, and videoList is one list shared by the adapter,
 * the loaders and the scroll logic. Every load goes through loadVideos, which page, isRefreshing
 * and category steer; the refresh-layout callbacks set those fields before calling it. onScrolled
 * marks the playing row once it leaves view, and the idle scroll state then settles a new
 * playingIndex. The adapter's player callbacks report the view and model now playing, and onStart,
 * onResume, onPause and onCategoryChanged reattach, pause or release the shared VideoPlayerManager
 * around that state.
 */
package cn.welbenix.video.vm.fragment;

import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.welbenix.base.adapter.brvah.BaseQuickAdapter;
import cn.welbenix.base.adapter.brvah.BaseViewHolder;
import cn.welbenix.base.command.ReplyCommand;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.helpers.aroute.IntentRoute;
import cn.welbenix.base.helpers.permission.PermissionChecker;
import cn.welbenix.base.model.ComModel;
import cn.welbenix.base.utils.ActivityUtils;
import cn.welbenix.base.utils.GuestJudgeUtils;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.vm.BaseRvVM;
import cn.welbenix.base.widget.ProgressHUD;
import cn.welbenix.base.widget.dialog.ConfirmDialog;
import cn.welbenix.base.widget.refresh.api.RefreshFooter;
import cn.welbenix.base.widget.refresh.api.RefreshHeader;
import cn.welbenix.base.widget.refresh.api.RefreshLayout;
import cn.welbenix.base.widget.refresh.footer.ClassicsFooter;
import cn.welbenix.base.widget.refresh.header.ClassicsHeader;
import cn.welbenix.base.widget.refresh.listener.OnRefreshLoadMoreListener;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.R;
import cn.welbenix.video.adapter.ShortVideoHomeAdapter;
import cn.welbenix.video.dao.ShortVideoCMD;
import cn.welbenix.video.databinding.ShortVideoFragmentListBinding;
import cn.welbenix.video.impl.ShortVideoHomeOtherBusinessImpl;
import cn.welbenix.video.interfaces.IShortVideoPageOtherBusiness;
import cn.welbenix.video.manager.PlayerProcessManager;
import cn.welbenix.video.manager.ShortVideoUploadManager;
import cn.welbenix.video.model.VideoCategoryModel;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.sensors.ShortVideoSensorModel;
import cn.welbenix.video.sensors.ShortVideoSensorsManager;
import cn.welbenix.video.utils.ScreenUtils;
import cn.welbenix.video.utils.ShortVideoPublishUtils;
import cn.welbenix.video.view.fragment.ShortVideoListPageFragment;
import cn.welbenix.video.widgets.CustomRoundImageView;
import cn.welbenix.video.widgets.ProgressView;
import cn.welbenix.video.widgets.dialog.CommonCenterDialog;
import cn.welbenix.video.widgets.video.MpVideoPlayerView;
import cn.welbenix.video.widgets.video.VideoPlayerManager;

import com.welbenix.videoformation.helper.ShortVideoStatusHelper;
import com.welbenix.videoformation.manager.ShortVideoManager;
import com.welbenix.videoformation.model.ShortVideoModel;
import com.google.gson.Gson;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 短视频首页列表VM
 */
public class ShortVideoFragmentListVM extends BaseRvVM implements ShortVideoHomeAdapter.OnPlayerListener {

    /**
     * Source of the recycler view, refresh layout, loading layout, action image and circle
     * progress used across this class.
     */
    private ShortVideoFragmentListBinding binding;
    ShortVideoHomeAdapter videoAdapter;
    /**
     * Supplies the context, the activity and the FragmentManager that the dialogs are shown with.
     */
    private ShortVideoListPageFragment fragment;
    private RecyclerView recyclerView;
    private VideoCategoryModel category;
    private View rootView;
    /**
     * One row object shown when a first page has nothing to list. It is created only while null
     * and then reused, so its item type stays the one set when it was first made.
     */
    private ShortVideoModel placeholderModel;
    private ShortVideoModel currentModel;
    /**
     * 1-based page number sent with the next request. onLoadMore raises it, refresh sets it back
     * to 1, and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * The same list object is handed to the adapter in initAdapter, so rows added or cleared here
     * show after the matching notify call.
     */
    private List<ShortVideoModel> videoList = new ArrayList<>();
    /**
     * Set at each scroll idle: false while row 0 is the first visible row, true otherwise.
     * scrollToTop does nothing while it is false.
     */
    private boolean canScrollTop = true;
    /**
     * True for pull-to-refresh and false for load-more. Load callbacks use it to choose between
     * finishRefresh and finishLoadMore.
     */
    private boolean isRefreshing;
    /**
     * Adapter position of the row whose comment page was last opened.
     */
    private int commentPosition;
    /**
     * Starts true and is handed to the page business object in initBusiness.
     */
    public ObservableField<Boolean> emptyViewVisible = new ObservableField<>(true);
    public ObservableField<String> progressText = new ObservableField<>();
    /**
     * uploading and canUpload are bound flags for the upload banner. The upload handlers below set
     * both together.
     */
    public ObservableBoolean uploading = new ObservableBoolean(false);
    public ObservableBoolean canUpload = new ObservableBoolean(true);
    //列表上正在播放的视频
    private ShortVideoModel playingModel;
    /**
     * Request code passed with the permission request in onPublishClick.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x1f6;
    /**
     * One dialog instance shared by the three publish dialogs. Each show call first replaces its
     * text and its click handler.
     */
    private CommonCenterDialog dialog;
    /**
     * Last video view reported by onAutoPlay. It is null until then, and the lifecycle methods
     * skip all player work while it is null.
     */
    private MpVideoPlayerView playerView;
    private IShortVideoPageOtherBusiness pageBusiness;

    //正在播放的位置
    private int playingIndex = 0;
    //待切换的滑动方向,0为无需切换,1为dy<0时切换,2为dy>0时切换
    private int scrollDirection = 0;
    //滑动结束最后一个显示ITEM的下标
    private int lastVisiblePosition;
    //滑动结束第一个显示ITEM的下标
    private int firstVisiblePosition;
    /**
     * Play icon of the row last passed to onAutoPlay. onStart hides it when it resumes that row.
     */
    private ImageView playIcon;
    /**
     * Cleared when the user leaves for full-screen play or comments, or when the adapter reports a
     * stopped video. onResume restarts play only while it is true, and onStart always sets it back
     * to true.
     */
    public boolean autoPlayEnabled = true;
    /**
     * onResume and onStart touch the player only while categoryId equals categoryIndex.
     * onCategoryChanged and the setters update both values.
     */
    private int categoryId = -1;
    private int categoryIndex;
    /**
     * Set to true when scrolling goes idle.
     */
    private boolean scrollStopped = true;

    /**
     * Builds the layout manager before the adapter is attached. initBusiness must run before the
     * scroll listener fires, because the idle handler calls pageBusiness. The upload listener
     * fields are assigned by their initializers before this body runs, so registerUploadListeners
     * gets non-null listeners.
     */
    public ShortVideoFragmentListVM(ShortVideoListPageFragment videoListFragment, ShortVideoFragmentListBinding mBinding, View view) {
        fragment = videoListFragment;
        binding = mBinding;
        rootView = view;
        recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
        initBusiness();
        // videoAdapter is created here, before the listener setup that follows uses it.
        initAdapter();
        initRefresh();
        initScrollListener();
        //初始化点击事件
        initItemListeners();
        registerUploadListeners();
        registerAdapterListener();
    }

    public ShortVideoFragmentListBinding getBinding() {
        return binding;
    }

    /**
     * Replaces only the binding field. recyclerView and every listener stay attached to the
     * binding given to the constructor.
     */
    public void setBinding(ShortVideoFragmentListBinding binding) {
        this.binding = binding;
    }

    /**
     * Hands the empty-view flag, the fragment and the action image to the page business object.
     * The scroll handler later shows or hides that object's other views through
     * setOtherBusinessVisible.
     */
    private void initBusiness() {
        pageBusiness = new ShortVideoHomeOtherBusinessImpl(
                emptyViewVisible,
                fragment,
                binding.actionImage
        );
    }

    /**
     * Sets one child-click handler that branches on the clicked view id, plus a stop listener that
     * turns autoplay off.
     */
    private void initItemListeners() {
        //子控件点击事件,分别使用viewId区分点击，然后进行对应业务处理
        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A position without an item ends the click with no action.
                ShortVideoModel model = (ShortVideoModel) adapter.getItem(position);
                if (model == null) {
                    return;
                }
                int clickViewId = view.getId();
                // Runs for every child click before the id chain below. It checks for the retry
                // button id itself, so that button needs no branch of its own.
                onRetryClick(view, model);
                if (clickViewId == R.id.iv_more) {//三点（...）
                    onMoreClick(view, model);
                } else if (clickViewId == R.id.iv_common_avatar) {//头像
                    onAvatarClick(view, model);
                } else if (clickViewId == R.id.iv_common_comment) {//评论按钮
                    onCommentClick(view, model);
                } else if (view.getId() == R.id.iv_play_video || view.getId() == R.id.cl_name) {//点击播放按钮
                    playVideo(view, model);
                } else if (clickViewId == R.id.tv_common_nick) {//点击昵称
                    onAvatarClick(view, model);
                }
            }
        });
        // After the adapter reports a stopped video, autoplay stays off, so onResume will not
        // restart play on its own.
        videoAdapter.setVideoStopListener(new ShortVideoHomeAdapter.OnVideoStopListener() {
            @Override
            public void onVideoStop() {
                autoPlayEnabled = false;
            }
        });
    }

    /**
     * 播放视频
     */
    private void playVideo(View view, ShortVideoModel model) {
        // Checks the view id again. It turns autoplay off, then wraps the single model in a list
        // serialized with Gson, so the immersion page opens with only this video.
        if (view.getId() == R.id.iv_play_video || view.getId() == R.id.cl_name) {
            autoPlayEnabled = false;
            List<ShortVideoModel> playList = new ArrayList<>();
            playList.add(model);
            Navigation.openVideoImmersionList(1, 0, 0L, new Gson().toJson(playList), 1);
        }
    }


    /**
     * 点击重试按钮
     */
    private void onRetryClick(View view, ShortVideoModel model) {
        // Reloads with the stored category and the current page value, so a failed load-more
        // retries that same page.
        if (view.getId() == R.id.btn_error_retry) {
            loadVideos(category);
        }
    }

    private void onEmptyModel(ShortVideoModel model) {

    }


    /**
     * 评论按钮点击事件
     */
    private void onCommentClick(View view, ShortVideoModel model) {
        // Guests stop here, and autoplay and the player are left as they were.
        if (GuestJudgeUtils.isGuest(BaseConfig.getTopActivity())) {
            return;
        }
        autoPlayEnabled = false;
        // Stores the row's adapter position before opening the details page.
        commentPosition = videoAdapter.getPosition(model);
        if (view.getId() == R.id.iv_common_comment) {
            // The list player is paused before the details page opens over this list.
            VideoPlayerManager.getInstance().pause();
            Navigation.openShortVideoDetailsWithModel(model.getVideoId(), model, "0", 2, 1, new Bundle());
        }
    }

    /**
     * 用户头像点击事件
     */
    private void onAvatarClick(View view, ShortVideoModel model) {
        if (GuestJudgeUtils.isGuest(BaseConfig.getTopActivity())) {
            return;
        }
        // Unlike the comment and play actions, opening a profile leaves autoplay on.
        autoPlayEnabled = true;
        if (view.getId() == R.id.iv_common_avatar || view.getId() == R.id.tv_common_nick) {
            // Route key 3 carries the user id as a string, with "1" and the page label as the
            // other parameters.
            IntentRoute.getInstance().setRouteKey(3).setFirstParam(String.valueOf(model.getUserId())).setSecondParam("1").setFourthParam("短视频首页").navigate();
        }
    }

    /**
     * 动态更多按钮点击事件
     */
    private void onMoreClick(View view, ShortVideoModel model) {
        if (GuestJudgeUtils.isGuest(BaseConfig.getTopActivity())) {
            return;
        }
        onEmptyModel(model);
    }

    /**
     * Shows a confirm dialog that receives only the cancel label. position is captured now and
     * used when the delete succeeds.
     */
    private void showDeleteConfirm(final int videoId, final String strTitle, String strCancel, final int position) {
        ConfirmDialog.newInstance(strCancel).confirm(new ReplyCommand(new Action() {
            @Override
            public void run() {
                // A video id of 0 sends no request.
                if (videoId != 0)
                    deleteVideo(videoId, position);
            }
        })).showAllowingStateLoss(fragment.getFragmentManager(), "delete_confirm_dialog");

    }

    /**
     * On success, shows a toast and removes the row at the captured position. On failure, shows
     * the error message as a toast.
     */
    private void deleteVideo(int videoId, final int position) {
        ShortVideoCMD.deleteVideo(videoId, new BaseObserver() {
            @Override
            public void onSuccess(Object value) {
                handleResult((ComModel) value);
            }

            public void handleResult(ComModel value) {
                UIUtils.showToast("删除成功！");
                videoAdapter.remove(position);
                videoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestError(Throwable e) {
                UIUtils.showToast(e.getMessage());
            }
        });
    }

    //滚动时,页面滑动监听事件
    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Reacts to scroll-state changes. Idle restores the page's other views and moves
            // playback to a new row if onScrolled flagged one; any other state hides those views
            // while scrolling.
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // This local shadows the field of the same name. The field is written further down
                // through the outer this.
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滑动停止时，恢复其他业务控件的显示
                    int temPlayingIndex = playingIndex;
                    videoAdapter.setSupportVisible(false);
                    scrollStopped = true;
                    pageBusiness.setOtherBusinessVisible(true);
                    // Once the list rests on row 0, a later scrollToTop call does nothing.
                    if (firstVisiblePosition == 0) {
                        canScrollTop = false;
                    } else {
                        canScrollTop = true;
                    }

                    // scrollDirection is nonzero only when onScrolled saw the playing row become
                    // more than half hidden.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollDirection != 0) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                        ShortVideoFragmentListVM.this.firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                        switch (scrollDirection) {
                            case 1:
                                // Case 1 follows a scroll with dy < 0, where the playing row
                                // slides off the bottom. If that row is still the last visible
                                // one, playback moves up one row.
                                int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                                if (lastPosition == playingIndex) {
                                    //最后一个可见项就是当前播放项时，取上一个位置。
                                    playingIndex = playingIndex - 1;
                                } else {
                                    //其他情况的，要去判断最后一行是否完全显示了。如果没显示，就要取上一个
                                    playingIndex = lastPosition;
                                    View lastVisibleItemView = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(lastPosition);
                                    if (lastVisibleItemView != null) {
                                        // The list's bottom edge on screen is its top location
                                        // plus its height.
                                        int screenBottom = ShortVideoFragmentListVM.this.recyclerView.getHeight() + ScreenUtils.getLocationOnScreen(ShortVideoFragmentListVM.this.recyclerView)[1];
                                        int[] location = ScreenUtils.getLocationOnScreen(lastVisibleItemView);
                                        int itemTop = location[1];
                                        int itemHeight = lastVisibleItemView.getHeight();
                                        int itemBottom = itemTop + itemHeight;
                                        //如果item底部超出列表底部的部分超过自身高度的一半，就设置为前一个
                                        if (itemBottom > screenBottom && (itemBottom - screenBottom) > itemHeight * 1.0f / 2.0f) {
                                            // Example: itemHeight 600, list bottom 1800, row
                                            // bottom 2150. The overflow is 350, which is more than
                                            // 300, so the row above plays.
                                            playingIndex = lastPosition - 1;
                                        }
                                    }

                                }
                                break;
                            case 2:
                                // Case 2 follows a scroll with dy > 0, where the playing row
                                // slides off the top. If it is still the first visible row,
                                // playback moves down one row.
                                int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                                if (firstPosition == playingIndex) {
                                    //如果播放的视频就是顶部的视频,就设置为下一个
                                    playingIndex = playingIndex + 1;
                                } else {
                                    //其他情况要考虑第一行超出列表顶部的部分是否达到高度的一半。
                                    playingIndex = firstPosition;
                                    View firstVisibleItemView = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(firstPosition);
                                    if (firstVisibleItemView != null) {
                                        int screenTop = ScreenUtils.getLocationOnScreen(ShortVideoFragmentListVM.this.recyclerView)[1];
                                        int itemTop = ScreenUtils.getLocationOnScreen(firstVisibleItemView)[1];
                                        int itemHeight = firstVisibleItemView.getHeight();
                                        // Example: list top 200, row top -150, height 600. The
                                        // hidden part is 350, which is at least 300, so the next
                                        // row plays.
                                        if (screenTop >= itemTop && (screenTop - itemTop) >= itemHeight * 1.0f / 2.0f) {
                                            playingIndex = firstPosition + 1;
                                        }
                                    }

                                }
                                break;
                            default:
                                break;
                        }
                        //切换滑动视频时的状态位。
                        videoAdapter.getData().get(temPlayingIndex).setPlayerStatus(4);
                        videoAdapter.getData().get(playingIndex).setPlayerStatus(1);
                        videoAdapter.notifyItemChanged(temPlayingIndex);
                        videoAdapter.notifyItemChanged(playingIndex);
                        // Logs every row's status after the switch.
                        for (ShortVideoModel model : videoAdapter.getData()) {
                            Log.i("test", "TAG滑动停止后mode的状态是-->>>" + model.getPlayerStatus());
                        }
                        // Cleared so that the next idle changes nothing unless onScrolled crosses
                        // the half-height mark again.
                        scrollDirection = 0;
                    }
                } else {
                    // While the list is dragged or settling, the adapter shows its support views
                    // and the page's other views are hidden.
                    videoAdapter.setSupportVisible(true);
                    pageBusiness.setOtherBusinessVisible(false);
                }
            }

            //滑动时,滚动距离x,y方向的位置
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Checks whether the playing row is more than half out of view, using the sign of
                // dy for the direction. If it is, the row's status is set to 0 and the direction
                // is stored for the idle handler.
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Null when the playing row has no laid-out view, and then this scroll step does
                // nothing.
                View playingView = linearLayoutManager.findViewByPosition(playingIndex);
                if (playingView != null) {
                    int screenTop = ScreenUtils.getLocationOnScreen(recyclerView)[1];
                    int screenBottom = recyclerView.getHeight() + screenTop;
                    int[] location = ScreenUtils.getLocationOnScreen(playingView);
                    int itemTop = location[1];
                    int itemHeight = playingView.getHeight();
                    int itemBottom = itemTop + itemHeight;
                    //当不显示的部分超过高度一半的时候（根据上下滑动区分），就前进或者后退播放对应的视频
                    if (dy > 0) {
                        // Example for dy > 0: list top 200, row top -120, height 600. The hidden
                        // part is 320, which is more than 300, so direction 2 is stored.
                        if (screenTop > itemTop && screenTop - itemTop > (itemHeight * 1.0f / 2.0f)) {
                            videoAdapter.getData().get(playingIndex).setPlayerStatus(0);
                            scrollDirection = 2;
                        }
                    } else if (dy < 0) {
                        // Example for dy < 0: list bottom 1800, row bottom 2110, height 600. The
                        // overflow is 310, which is more than 300, so direction 1 is stored.
                        if (itemBottom > screenBottom && itemBottom - screenBottom > (itemHeight * 1.0f / 2.0f)) {
                            videoAdapter.getData().get(playingIndex).setPlayerStatus(0);
                            scrollDirection = 1;
                        }
                    }
                }
            }
        });
    }

    //刷新控件
    private void initRefresh() {
        // Enables pull-to-refresh and automatic load-more with the classic header and footer. Both
        // callbacks end in loadVideos through the shared page and isRefreshing fields.
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableAutoLoadMore(true);
        binding.refreshLayout.setRefreshHeader((RefreshHeader) new ClassicsHeader(fragment.getActivity()));
        binding.refreshLayout.setRefreshFooter((RefreshFooter) new ClassicsFooter(fragment.getActivity()));
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // isRefreshing must be false before the load so the callbacks finish load-more and
                // the page can be rolled back on error.
                isRefreshing = false;
                page++;
                loadVideos(category);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    /**
     * 下拉刷新：重新加载第一页
     */
    public void refresh() {
        // Clears the saved play progress and resets each loaded row's status and progress to 0
        // before page 1 is requested.
        PlayerProcessManager.getInstance().clearSavedKeys();
        for (ShortVideoModel model : videoList) {
            model.setPlayerStatus(0);
            model.setVideoProgress(0);
        }
        // isRefreshing is set before page and the load, so the callbacks finish the refresh rather
        // than a load-more.
        isRefreshing = true;
        page = 1;
        loadVideos(category);
    }

    //adapter控件
    private void initAdapter() {
        // The adapter receives videoList itself, so every later change to that list needs a notify
        // call to show.
        videoAdapter = new ShortVideoHomeAdapter(videoList, fragment);
        recyclerView.setAdapter(videoAdapter);
    }


    /**
     * 加载视频列表
     */
    private void loadVideos(VideoCategoryModel model) {
        // When isNetworkAvailable is false, no request is sent. The load ends with a toast and a
        // placeholder row of item type 12. That row is created only once and reused on later
        // calls.
        if (!BaseConfig.isNetworkAvailable()) {
            binding.loadingLayout.setVisibility(View.GONE);
            ProgressHUD.dismissCurrent();
            UIUtils.showToast("网络异常请检查后重试");
            // The placeholder is added only on page 1 while the list is empty, so a failed
            // load-more keeps the rows already shown.
            if (page == 1 && videoAdapter.getData().size() == 0) {
                if (placeholderModel == null) {
                    placeholderModel = new ShortVideoModel();
                    placeholderModel.setItemType(12);
                }
                videoList.add(placeholderModel);
            }
            if (isRefreshing) {
                binding.refreshLayout.finishRefresh();
            } else {
                binding.refreshLayout.finishLoadMore();
            }
            // Re-sets the same videoList on the adapter, then redraws every row.
            videoAdapter.setNewData(videoList);
            videoAdapter.notifyDataSetChanged();
        } else {
            // A category id of -1 requests the recommended feed. Any other id is sent with the
            // category request.
            if (model.getCategoryId() == -1) {
                ShortVideoCMD.loadRecommendVideos(page, new BaseObserver() {
                    @Override
                    public void onSuccess(Object value) {
                        handleResult((List<ShortVideoModel>) value);
                    }

                    public void handleResult(List<ShortVideoModel> value) {
                        ProgressHUD.dismissCurrent();
                        // Page 1 clears earlier rows and hides the loading layout before the new
                        // results are added.
                        if (page == 1) {
                            videoList.clear();
                            binding.loadingLayout.setVisibility(View.GONE);
                            if (value != null && value.size() > 0) {
                                for (int i = 0; i < value.size(); i++) {
                                    ShortVideoModel model = value.get(i);
                                    // When isUpdateRequired is true, only the first row of page 1
                                    // gets status 1.
                                    if (BaseConfig.isUpdateRequired() && i == 0) {
                                        model.setPlayerStatus(1);
                                    }
                                    int width = model.getWidth();
                                    // Rows at least as tall as wide get item type 10, others get
                                    // type 9. For example, 720x1280 and 720x720 give 10, while
                                    // 1280x720 gives 9.
                                    if (model.getHeight() >= width) {
                                        model.setItemType(10);
                                    } else {
                                        model.setItemType(9);
                                    }
                                }
                                videoList.addAll(value);
                                // Page 1 replaces the old rows, so the whole list is redrawn.
                                videoAdapter.notifyDataSetChanged();
                            } else {
                                if (placeholderModel == null) {
                                    placeholderModel = new ShortVideoModel();
                                    placeholderModel.setItemType(11);
                                }
                                // An empty or null first page leaves only the placeholder row in
                                // the list.
                                videoList.add(placeholderModel);
                                videoAdapter.setNewData(videoList);
                                videoAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty later page shows a toast and adds nothing. page keeps its
                            // raised value.
                            if (value == null || value.size() == 0) {
                                UIUtils.showToast("没有更多数据啦");
                            } else {
                                for (int i = 0; i < value.size(); i++) {
                                    ShortVideoModel model = value.get(i);
                                    int width = model.getWidth();
                                    if (model.getHeight() >= width) {
                                        model.setItemType(10);
                                    } else {
                                        model.setItemType(9);
                                    }
                                }
                                videoList.addAll(value);
                                // Only the new tail is announced. With 10 rows and 5 new ones, the
                                // insert starts at 15 - 5 = 10 and covers 5 rows.
                                videoAdapter.notifyItemRangeInserted(videoList.size() - value.size(), value.size());
                            }

                        }
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        UIUtils.showToast(e.getMessage());
                        // Only a failed load-more past page 1 steps back. For example, a failed
                        // page 3 sets page to 2, so the next onLoadMore asks for page 3 again.
                        if (!isRefreshing && page > 1) {
                            page--;
                        }
                        // onRequestError calls onComplete so the refresh or load-more state ends on
                        // failure too.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ProgressHUD.dismissCurrent();
                        // Closes whichever indicator is running: refresh when isRefreshing is
                        // true, load-more otherwise.
                        if (isRefreshing) {
                            binding.refreshLayout.finishRefresh();
                        } else {
                            binding.refreshLayout.finishLoadMore();
                        }
                    }
                });
            } else {
                // Same result handling as the recommended branch; only the request takes the
                // category id.
                ShortVideoCMD.loadCategoryVideos(page, model.getCategoryId(), new BaseObserver() {
                    @Override
                    public void onSuccess(Object value) {
                        handleResult((List<ShortVideoModel>) value);
                    }

                    public void handleResult(List<ShortVideoModel> value) {
                        ProgressHUD.dismissCurrent();
                        if (page == 1) {
                            videoList.clear();
                            binding.loadingLayout.setVisibility(View.GONE);
                            if (value != null && value.size() > 0) {
                                for (int i = 0; i < value.size(); i++) {
                                    ShortVideoModel model = value.get(i);
                                    if (BaseConfig.isUpdateRequired() && i == 0) {
                                        model.setPlayerStatus(1);
                                    }
                                    int width = model.getWidth();
                                    if (model.getHeight() >= width) {
                                        model.setItemType(10);
                                    } else {
                                        model.setItemType(9);
                                    }
                                }
                                videoList.addAll(value);
                                videoAdapter.notifyDataSetChanged();
                            } else {
                                if (placeholderModel == null) {
                                    placeholderModel = new ShortVideoModel();
                                    placeholderModel.setItemType(11);
                                }
                                videoList.add(placeholderModel);
                                videoAdapter.setNewData(videoList);
                                videoAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (value == null || value.size() == 0) {
                                UIUtils.showToast("没有更多数据啦");
                            } else {
                                for (int i = 0; i < value.size(); i++) {
                                    ShortVideoModel model = value.get(i);
                                    int width = model.getWidth();
                                    if (model.getHeight() >= width) {
                                        model.setItemType(10);
                                    } else {
                                        model.setItemType(9);
                                    }
                                }
                                videoList.addAll(value);
                                videoAdapter.notifyItemRangeInserted(videoList.size() - value.size(), value.size());
                            }

                        }
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        UIUtils.showToast(e.getMessage());
                        if (!isRefreshing && page > 1) {
                            page--;
                        }
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ProgressHUD.dismissCurrent();
                        if (isRefreshing) {
                            binding.refreshLayout.finishRefresh();
                        } else {
                            binding.refreshLayout.finishLoadMore();
                        }
                    }
                });
            }
        }
    }

    /**
     * Stores the category, so later refresh, load-more and retry calls request the same one. It
     * loads with the current page value, and the callbacks dismiss the HUD shown here.
     */
    public void loadCategory(VideoCategoryModel model) {
        this.category = model;
        ProgressHUD.createCurrent(fragment.getActivity(), true, null);
        loadVideos(model);
    }

    /**
     * Acts only when categoryId equals categoryIndex. Play is blocked first and allowed again only
     * when a player view exists and autoplay is on; then the view refreshes its play state.
     */
    public void onResume() {
        if (categoryId == categoryIndex) {
            VideoPlayerManager.getInstance().setCanPlay(false);
            if (playerView != null && autoPlayEnabled) {
                VideoPlayerManager.getInstance().setCanPlay(true);
                playerView.refreshPlayState();
            }
        }
    }

    /**
     * When the ids match and a player view exists, clears its pause state and looks at the row at
     * playingIndex.
     */
    public void onStart() {
        if (categoryId == categoryIndex) {
            if (playerView != null) {
                playerView.setPauseState(false);
                ShortVideoModel model = videoList.get(playingIndex);
                if (model != null) {
                    // If the player still holds this row's URL, the view is reattached and play
                    // resumes without reloading the video. Otherwise the row gets status 1 and is
                    // rebound.
                    if (!TextUtils.isEmpty(VideoPlayerManager.getInstance().getCurrentUrl()) && VideoPlayerManager.getInstance().getCurrentUrl().equals(model.getVideoUrl())) {
                        VideoPlayerManager.getInstance().attachPlayerView(playerView);
                        if (!VideoPlayerManager.getInstance().isPlaying()) {
                            VideoPlayerManager.getInstance().play(model.getVideoUrl());
                        }
                        if (autoPlayEnabled) {
                            playerView.startPlay(false);
                        }
                    } else {
                        model.setPlayerStatus(1);
                        videoAdapter.notifyItemChanged(playingIndex);
                    }
                    if (playIcon != null) {
                        playIcon.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Runs whatever the ids are, so autoplay and play permission are on after every onStart.
        autoPlayEnabled = true;
        VideoPlayerManager.getInstance().setCanPlay(true);
    }

    /**
     * Releases the shared player and clears saved play progress. playerView is kept for the next
     * onStart.
     */
    public void onPause() {
        VideoPlayerManager.getInstance().release();
        if (playingModel != null) {
            playingModel = null;
        }
        PlayerProcessManager.getInstance().clearSavedKeys();
    }

    /**
     * Rebinds all rows and stores the new ids first, so onResume and onStart compare the new
     * values.
     */
    public void onCategoryChanged(int categortId, int index) {
        videoAdapter.notifyDataSetChanged();
        categoryId = categortId;
        categoryIndex = index;
        if (playerView != null) {
            //切换tab时,处理当前播放器并暂停播放
            playerView.refreshPlayState();
            // Reads playingModel, which onAutoPlay sets in the same call that sets playerView.
            Log.i("test", "chengeCategroy切换时候当前播放model" + playingModel.getNick());
            VideoPlayerManager.getInstance().pause();
            // The player view is reattached 150 ms after the pause rather than at once.
            playerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VideoPlayerManager.getInstance().attachPlayerView(playerView);
                }
            }, 150);
            String videoUrl = playingModel.getVideoUrl();
            String currentVideoUrl = VideoPlayerManager.getInstance().getCurrentUrl();
            // Plays the list's URL only when the player holds a different, non-empty URL.
            if (!TextUtils.isEmpty(currentVideoUrl) && !videoUrl.equals(currentVideoUrl)) {
                VideoPlayerManager.getInstance().play(videoUrl);
            }
        }
    }


    /**
     * Ignores a result that has no Intent. Each request code acts only when the result code is
     * 1007.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) return;

        switch (requestCode) {
            case 1006:
                if (resultCode == 1007) {
                    if (playerView != null) {
                        VideoPlayerManager.getInstance().attachPlayerView(playerView);
                    }
                }
                break;
            case 2000:
                if (resultCode == 1007) {
                    String videoUrl = data.getStringExtra("extra_video_url");
                    // An empty URL extra stops handling here. Otherwise an existing player view
                    // gets the player stopped, looping turned on and the new URL played.
                    if (videoUrl.equals("")) {
                        return;
                    }
                    if (playerView != null) {
                        VideoPlayerManager.getInstance().stop();
                        VideoPlayerManager.getInstance().setLooping(true);
                        VideoPlayerManager.getInstance().play(videoUrl);
                    }
                }
                break;
        }
    }

    /**
     * Passes the position to the adapter's dispatchPlayState.
     */
    public void refreshItem(int position) {
        videoAdapter.dispatchPlayState(position);
    }

    public boolean isAutoPlayEnabled() {
        return autoPlayEnabled;
    }

    public void setAutoPlayEnabled(boolean autoPlayEnabled) {
        this.autoPlayEnabled = autoPlayEnabled;
    }

    public void setCategoryIndex(int categoryIndex) {
        this.categoryIndex = categoryIndex;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Moves to row 0 and makes it the playing row: status 1 for row 0, 0 for every other row, and
     * the scroll flags reset so no later idle moves playback.
     */
    public void scrollToTop() {
        if (canScrollTop) {
            List<ShortVideoModel> data = videoAdapter.getData();
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int offSet = layoutManager.findFirstVisibleItemPosition();
            // More than 10 rows down, the list jumps at once; closer in, it scrolls smoothly.
            if (offSet > 10) {
                recyclerView.scrollToPosition(0);
            } else {
                recyclerView.smoothScrollToPosition(0);
            }
            for (int i = 0; i < data.size(); i++) {
                if (i == 0) {
                    data.get(0).setPlayerStatus(1);
                } else {
                    data.get(i).setPlayerStatus(0);
                }
            }
            playingIndex = 0;
            scrollDirection = 0;
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 播放显示界面
     */
    @Override
    public void onAutoPlay(MpVideoPlayerView videoView, BaseViewHolder viewHolder, ShortVideoModel model) {
        // Stores the view and the model now playing, so the lifecycle methods can reattach or
        // pause them. It hides the cover and play icon and shows the video view.
        playerView = videoView;
        playIcon = (ImageView) viewHolder.getView(R.id.iv_play);
        VideoPlayerManager.getInstance().setCanPlay(true);
        CustomRoundImageView cover = (CustomRoundImageView) viewHolder.getView(R.id.iv_cover);
        // This local is the same iv_play view just stored in the playIcon field.
        ImageView playIcon = (ImageView) viewHolder.getView(R.id.iv_play);
        cover.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        playingModel = model;
    }

    /**
     * Removes the saved progress for this URL, resets the row's progress bar to 0 and shows the
     * cover and play icon again.
     */
    @Override
    public void onCompletion(MpVideoPlayerView videoView, BaseViewHolder viewHolder, ShortVideoModel model) {
        PlayerProcessManager.getInstance().removeKey(model.getVideoUrl());
        ProgressView pb = (ProgressView) viewHolder.getView(R.id.pb);
        pb.setMaxCount(0.0f);
        pb.setCurrentCount(0.0f);
        CustomRoundImageView cover = (CustomRoundImageView) viewHolder.getView(R.id.iv_cover);
        ImageView playIcon = (ImageView) viewHolder.getView(R.id.iv_play);
        cover.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPositionChanged(MpVideoPlayerView videoView, BaseViewHolder viewHolder, ShortVideoModel model, int position) {
        // Sets the bar's maximum to the player's duration cast to int and its current value to the
        // reported position. The cover and icon are hidden again on each update.
        long duration = VideoPlayerManager.getInstance().getMediaPlayer().getDuration();
        ProgressView pb = (ProgressView) viewHolder.getView(R.id.pb);
        pb.setMaxCount((int) duration);
        pb.setCurrentCount(position);
        CustomRoundImageView cover = (CustomRoundImageView) viewHolder.getView(R.id.iv_cover);
        ImageView playIcon = (ImageView) viewHolder.getView(R.id.iv_play);
        cover.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);
    }

    /**
     * On a play error, the row's status is set back to 0.
     */
    @Override
    public void onPlayError(MpVideoPlayerView videoView, BaseViewHolder viewHolder, ShortVideoModel model, int adapterPosition, String what) {
        model.setPlayerStatus(0);
    }

    /**
     * Holds the timer subscription started in onUploadSuccess.
     */
    Disposable uploadDisposable;
    private Disposable otherDisposable;

    private void onUploadEnd() {

    }

    //开始上传
    private void onUploadStart() {
        // Shows the banner with its preparing text and turns off canUpload.
        uploading.set(true);
        canUpload.set(false);
        progressText.set("准备中");
    }

    //上传成功
    private void onUploadSuccess() {
        // Resets the ring to 0 and runs a timer on the main thread. intervalRange(0, 3, 0, 2 s)
        // emits 0 at once, 1 after 2 s and 2 after 4 s.
        uploading.set(true);
        binding.circleProgress.setProgress(0);
        canUpload.set(false);
        uploadDisposable = Flowable
                .intervalRange(0L, 3L, 0L, 2L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Emission 0 shows the success text and emission 1 the review text;
                        // emission 2 changes no text.
                        if (aLong == 0) {
                            progressText.set("上传成功");
                        } else if (aLong == 1) {
                            progressText.set("审核中");
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after the third emission, about 4 s in, and hides the banner.
                        uploading.set(false);
                        canUpload.set(true);
                    }
                })
                .subscribe();
    }


    /**
     * A value of 42 shows "42%" and fills the ring to 42. This is called from the upload progress
     * listener.
     */
    public void setUploadProgress(int progress) {
        uploading.set(true);
        canUpload.set(true);
        progressText.set(progress + "%");
        binding.circleProgress.setProgress(progress);
    }


    //注册上传监听回调
    private void registerUploadListeners() {
        // The same listener objects are later passed to the remove calls, so they must stay the
        // ones registered here.
        ShortVideoUploadManager.addProgressListener(uploadProgressListener);
        ShortVideoUploadManager.addResultListener(uploadResultListener);
    }

    /**
     * Called when the page's view is destroyed, so the manager no longer holds this page.
     */
    public void unregisterUploadListeners() {
        // Removes the listener objects that registerUploadListeners added.
        ShortVideoUploadManager.removeProgressListener(uploadProgressListener);
        ShortVideoUploadManager.removeResultListener(uploadResultListener);
    }

    //进度监听
    private ShortVideoUploadManager.UploadProgressListener uploadProgressListener = new ShortVideoUploadManager.UploadProgressListener() {
        // Each callback forwards to the matching handler above.
        @Override
        public void onProgress(int progress) {
            setUploadProgress(progress);
        }

        @Override
        public void onUploadStart() {
            // The qualified call is needed because this listener method has the same name as the
            // outer method.
            ShortVideoFragmentListVM.this.onUploadStart();
        }

        @Override
        public void onUploadFinish() {
            onUploadEnd();
        }
    };

    //结果监听
    private ShortVideoUploadManager.ResultListener uploadResultListener = new ShortVideoUploadManager.ResultListener() {
        @Override
        public void onSuccess() {
            onUploadSuccess();
        }

        @Override
        public void onFailure() {
            // A failed upload hides the banner, turns canUpload back on and empties the ring.
            uploading.set(false);
            canUpload.set(true);
            binding.circleProgress.setProgress(0);
        }

        @Override
        public void onFinished() {
        }
    };

    /**
     * 点击发布
     */
    public void onPublishClick() {
        // The publish source and the current activity are recorded before the guest check, so they
        // are set for guests too.
        ShortVideoManager.getInstance().setPublishFrom(1);
        ShortVideoPublishUtils.setActivity(ActivityUtils.getCurrentActivity());
        if (GuestJudgeUtils.isGuest(BaseConfig.getTopActivity())) {
            return;
        }
        // The flow starts only when all four permissions are granted; otherwise they are
        // requested.
        if (hasPermissions()) {
            switch (getPublishStatus()) {
                // Statuses 0, 2 and 7 report a click event and then open route 30. Statuses 3, 4,
                // 5 and 6 show a dialog first.
                case 0:
                case 2:
                case 7:
                    //埋点
                    ShortVideoSensorModel model = new ShortVideoSensorModel();
                    model.setSource("短视频首页");
                    ShortVideoSensorsManager.reportClickPost(model);
                    IntentRoute.getInstance().setRouteKey(30).navigate();
                    autoPlayEnabled = true;
                    break;
                case 3:
                    showEditDialog();
                    break;
                case 4:
                    showContinueDialog();
                    break;
                case 5:
                case 6:
                    showPublishFailDialog();
                    break;
                // Any other status opens route 30 without reporting a click event.
                default:
                    IntentRoute.getInstance().setRouteKey(30).navigate();
                    autoPlayEnabled = true;
                    break;
            }
        } else {
            // Requests the same four permissions that hasPermissions checks, tagged with
            // PERMISSION_REQUEST_CODE.
            PermissionChecker.requestPermissions(fragment.getActivity(), PERMISSION_REQUEST_CODE,
                    new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
        }

    }


    /**
     * 检测权限
     */
    private boolean hasPermissions() {
        // Checks camera, audio and storage permissions on the fragment's activity.
        return PermissionChecker.hasPermissions(fragment.getActivity(),
                new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    /**
     * 读取发布状态
     */
    private int getPublishStatus() {
        return ShortVideoStatusHelper.getStatus();
    }

    /**
     * 发布失败
     */
    private boolean showPublishFailDialog() {
        // Reuses the shared dialog. which 0 clears the draft and sets status 0; which 1 opens
        // route 301 and marks the draft to resume. Returns true in every case.
        if (dialog == null) {
            dialog = CommonCenterDialog.newInstance();
        }
        dialog.setStrContent("您有发布失败的短视频未处理,\n是否重新发布？");
        dialog.setStrCancel("放弃");
        dialog.setStrComfirm("去发布");
        dialog.setOnDialogClick(new CommonCenterDialog.OnDialogClick() {
            @Override
            public void onDialogClick(CommonCenterDialog dialog, int which) {
                switch (which) {
                    case 0:
                        ShortVideoStatusHelper.clearDraft();
                        ShortVideoStatusHelper.setStatus(0);
                        ShortVideoFragmentListVM.this.dialog.dismiss();
                        break;
                    case 1:
                        IntentRoute.getInstance().setRouteKey(301).navigate();
                        ShortVideoStatusHelper.setResume(true);
                        ShortVideoFragmentListVM.this.dialog.dismiss();
                        break;
                }

            }
        });
        dialog.show(fragment.getFragmentManager(), "publish");
        return true;
    }

    /**
     * 拍摄完成
     */
    private boolean showContinueDialog() {
        // which 0 clears the draft, sets status 0 and opens route 30; which 1 opens route 301 and
        // marks the draft to resume. Both turn autoplay back on.
        if (dialog == null) {
            dialog = CommonCenterDialog.newInstance();
        }
        dialog.setStrContent("上次视频发布未完成,\n是否继续？");
        dialog.setStrComfirm("继续");
        dialog.setStrCancel("重拍");
        dialog.setOnDialogClick(new CommonCenterDialog.OnDialogClick() {
            @Override
            public void onDialogClick(CommonCenterDialog dialog, int which) {
                switch (which) {
                    case 0:
                        ShortVideoFragmentListVM.this.dialog.dismiss();
                        ShortVideoStatusHelper.clearDraft();
                        ShortVideoStatusHelper.setStatus(0);
                        IntentRoute.getInstance().setRouteKey(30).navigate();
                        autoPlayEnabled = true;
                        break;
                    case 1:
                        ShortVideoFragmentListVM.this.dialog.dismiss();
                        IntentRoute.getInstance().setRouteKey(301).navigate();
                        autoPlayEnabled = true;
                        ShortVideoStatusHelper.setResume(true);
                        break;
                }


            }
        });
        dialog.show(fragment.getFragmentManager(), "publish");
        return true;
    }

    /**
     * 编辑中
     */
    private boolean showEditDialog() {
        // Same as the continue dialog, except that which 1 opens route 34. It is shown with the
        // tag "edit".
        if (dialog == null) {
            dialog = CommonCenterDialog.newInstance();
        }
        dialog.setStrContent("上次视频编辑未完成,\n是否继续？");
        dialog.setStrCancel("重拍");
        dialog.setStrComfirm("继续");
        dialog.setOnDialogClick(new CommonCenterDialog.OnDialogClick() {
            @Override
            public void onDialogClick(CommonCenterDialog dialog, int which) {
                switch (which) {
                    case 0:
                        ShortVideoFragmentListVM.this.dialog.dismiss();
                        ShortVideoStatusHelper.clearDraft();
                        ShortVideoStatusHelper.setStatus(0);
                        IntentRoute.getInstance().setRouteKey(30).navigate();
                        autoPlayEnabled = true;
                        break;
                    case 1:
                        ShortVideoFragmentListVM.this.dialog.dismiss();
                        IntentRoute.getInstance().setRouteKey(34).navigate();
                        autoPlayEnabled = true;
                        ShortVideoStatusHelper.setResume(true);
                        break;
                }


            }
        });
        dialog.show(fragment.getFragmentManager(), "edit");
        return true;
    }

    /**
     * 注册播放监听回调
     */
    private void registerAdapterListener() {
        // This class receives the adapter's play, completion, progress and error callbacks.
        videoAdapter.setPlayerListener(ShortVideoFragmentListVM.this);
    }

    /**
     * 上报视频埋点数据
     */
    private void reportVideoClick(ShortVideoModel
                                          shortVideoModel, String itemProtrec) {
        // A null model reports nothing. Otherwise the creator id, name and given share type are
        // sent as a share event.
        if (shortVideoModel != null) {
            ShortVideoSensorModel model = new ShortVideoSensorModel();
            model.setCreatorId(String.valueOf(shortVideoModel.getUserId()));
            model.setCreatorName(shortVideoModel.getNick());
            model.setShareType(itemProtrec);
            ShortVideoSensorsManager.reportShareVideo(model);
        }
    }
}
