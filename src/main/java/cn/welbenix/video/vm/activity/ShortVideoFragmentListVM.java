/*
 * Runs one short-video feed list: it loads pages of videos for a category into a RecyclerView,
 * works out which single item counts as current after each scroll, and keeps that item in step
 * with the shared VideoPlayerManager. The constructor wires the adapter, pull-to-refresh, scroll
 * and click listeners, and registers upload listeners with ShortVideoUploadManager that
 * unregisterUploadListeners removes again. setCategory has to run before any refresh, load-more or
 * retry, because loadVideos reads the stored category. Playback is driven through the public
 * onCategoryChanged, autoPlay, resumePlayer, releasePlayer and onActivityResult methods and
 * through the adapter's OnPlayerListener callbacks, which share currentPosition, playerView,
 * playingModel and canPlay. onPublishClick starts publishing after checking permissions and the
 * saved publish status, and upload progress reaches the UI through the observable fields.
 */
package cn.welbenix.video.vm.activity;

import android.Manifest;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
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
 * 类描述：首页短视频流的viewModel
 */

public class ShortVideoFragmentListVM extends BaseRvVM implements ShortVideoHomeAdapter.OnPlayerListener {
    /**
     * Tags the runtime request for the four publish permissions sent from onPublishClick.
     */
    private static final int PERMISSION_REQUEST_CODE = 502;
    private ShortVideoListPageFragment fragment;
    private RecyclerView recyclerView;
    /**
     * One-based page that loadVideos requests. Refresh resets it to 1 and load-more raises it
     * before the request goes out. Only page 1 clears the list or adds a placeholder row.
     */
    private int pageNumber = 1;
    /**
     * Chooses whether finishRefresh or finishLoadMore ends the header or footer animation after a
     * load. It starts false, so the first load started by setCategory finishes the footer.
     */
    private boolean isRefreshing = false;
    /**
     * A single placeholder row, created once and then reused. Its item type stays whatever it got
     * at creation: 11 for an empty first page, or 12 when the network was unavailable.
     */
    private ShortVideoModel emptyModel;
    private MpVideoPlayerView playerView;
    private ShortVideoFragmentListBinding binding;
    private View rootView;
    private VideoCategoryModel category;
    /**
     * The list handed to the adapter in initAdapter. loadVideos changes it in place and then
     * notifies the adapter.
     */
    private List<ShortVideoModel> videoList = new ArrayList<>();
    /**
     * Recomputed every time scrolling stops. It is false while the first visible item is position
     * 0, and scrollToTop does nothing while it is false.
     */
    private boolean autoScrollEnabled = true;
    public ObservableField<Boolean> contentVisible = new ObservableField<>(true);
    public ObservableField<String> statusText = new ObservableField<>();
    public ObservableBoolean isUploading = new ObservableBoolean(false);
    public ObservableBoolean isUploadIdle = new ObservableBoolean(true);
    private ShortVideoModel currentModel;
    private IShortVideoPageOtherBusiness otherBusiness;
    /**
     * Adapter index of the item treated as current. The scroll listener recomputes it when
     * scrolling stops, scrollToTop resets it to 0, and autoPlay reads it to find the model to
     * play.
     */
    private int currentPosition = 0;
    private int lastVisiblePosition;
    private int firstVisiblePosition;
    /**
     * Set by onScrolled once the current item is pushed more than half out of view. It then holds
     * SCROLL_STATE_SETTLING for a forward move (dy > 0) or SCROLL_STATE_DRAGGING for a backward
     * move (dy < 0), used here as direction markers rather than real scroll states. It is 0
     * (SCROLL_STATE_IDLE) when no move is pending.
     */
    private int scrollDirection = 0;
    public boolean canPlay = true;//播放全屏页返回时候是否播放
    /**
     * One dialog instance shared by the three publish dialogs. Each of them overwrites its text
     * and click listener before showing it.
     */
    private CommonCenterDialog centerDialog;
    /**
     * Adapter index recorded when the comment button is pressed.
     */
    private int clickedPosition;
    private Disposable uploadDisposable;
    /**
     * Starts at -1, so it cannot equal activePageIndex (0 by default) until one of the setters or
     * onCategoryChanged stores real indices. resumePlayer and autoPlay only act while the two
     * indices match.
     */
    private int activeCategoryIndex = -1;
    private int activePageIndex;
    ShortVideoHomeAdapter videoAdapter;
    private boolean scrollIdle = true;
    /**
     * Model from the latest onAutoPlay call. releasePlayer clears it, and onCategoryChanged
     * restarts its URL.
     */
    private ShortVideoModel playingModel;
    /**
     * Play icon of the item passed to the latest onAutoPlay. autoPlay hides it once playback is
     * set up.
     */
    private ImageView playIcon;
    /**
     * Maps upload events onto the observable upload fields: start shows the preparing state, and
     * each progress value updates the text and the circular progress view.
     */
    private ShortVideoUploadManager.UploadProgressListener uploadProgressListener = new ShortVideoUploadManager.UploadProgressListener() {
        @Override
        public void onUploadStart() {

            showPreparing();
        }

        @Override
        public void onProgress(int progress) {
            setUploadProgress(progress);
        }

        @Override
        public void onUploadFinish() {
            ShortVideoFragmentListVM.this.onDestroy();

        }
    };

    /**
     * Success runs the timed result text sequence. Failure puts both flags back to the idle state
     * and resets the circular progress to 0.
     */
    private ShortVideoUploadManager.ResultListener uploadResultListener = new ShortVideoUploadManager.ResultListener() {
        @Override
        public void onSuccess() {
            showUploadResult();
        }

        @Override
        public void onFailure() {
            isUploading.set(false);
            isUploadIdle.set(true);
            binding.circleProgress.setProgress(0);
        }

        @Override
        public void onFinished() {

        }
    };
    /**
     * Subscription of the result text timer started by showUploadResult. A later success replaces
     * it.
     */
    Disposable flowDisposable;

    public ShortVideoFragmentListVM(ShortVideoListPageFragment shortVideoListPageFragment,
                                    ShortVideoFragmentListBinding binding,
                                    View rootView) {
        this.fragment = shortVideoListPageFragment;
        this.binding = binding;
        this.rootView = rootView;
        // The scroll listener and scrollToTop cast this layout manager to LinearLayoutManager, so
        // it has to stay a linear one.
        recyclerView = this.binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.fragment.getContext()));
        // otherBusiness and videoAdapter must exist before the scroll, item and player listeners that
        // use them are attached.
        initOtherBusiness();
        initAdapter();
        initRefresh();
        setScrollListener();
        setItemListeners();
        // These listeners stay registered with ShortVideoUploadManager until
        // unregisterUploadListeners runs.
        registerUploadListeners();
        setAdapterPlayerListener();
    }

    public ShortVideoFragmentListBinding getBinding() {
        return binding;
    }

    public void setBinding(ShortVideoFragmentListBinding binding) {
        this.binding = binding;

    }

    private void initOtherBusiness() {
        // The helper gets contentVisible and the action image view. The scroll listener shows it
        // when scrolling stops and hides it while the list moves.
        otherBusiness = new ShortVideoHomeOtherBusinessImpl(contentVisible, fragment, binding.actionImage);
    }

    //item子控件点击监听
    private void setItemListeners() {
        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The model is looked up by the clicked adapter position. A null model ends the
                // handler before any action runs.
                ShortVideoModel shortVideoModel = (ShortVideoModel) adapter.getItem(position);
                if (shortVideoModel == null) return;
                int id = view.getId();
                // Runs for every child click before the dispatch by view id. It only acts on the
                // retry button, where it reloads the current pageNumber with the stored category.
                retryLoad(view, shortVideoModel);
                if (id == R.id.iv_more) {
                    onMoreClick(view, shortVideoModel);
                } else if (id == R.id.iv_common_avatar) {
                    onAvatarClick(view, shortVideoModel);
                } else if (id == R.id.iv_common_comment) {
                    onCommentClick(view, shortVideoModel);
                } else if (view.getId() == R.id.iv_play_video || (view.getId() == R.id.cl_name)) {
                    playVideo(view, shortVideoModel);
                } else if (id == R.id.tv_common_nick) {
                    onAvatarClick(view, shortVideoModel);
                }
            }
        });
        // When the adapter reports a stopped video, canPlay becomes false. resumePlayer then skips
        // its refresh, and autoPlay skips starting the view until it resets the flag.
        videoAdapter.setVideoStopListener(new ShortVideoHomeAdapter.OnVideoStopListener() {
            @Override
            public void onVideoStop() {
                ShortVideoFragmentListVM.this.canPlay = false;
            }
        });
    }

    /**
     * Wraps the one model in a list, serializes it to JSON with Gson and passes it to the
     * full-screen list with fixed numeric arguments. canPlay is cleared so resumePlayer does not
     * restart the feed player on return.
     */
    private void playVideo(View view, ShortVideoModel model) {
        if (view.getId() == R.id.iv_play_video || view.getId() == R.id.cl_name) {
            canPlay = false;
            List<ShortVideoModel> mList = new ArrayList<>();
            mList.add(model);
            Navigation.openVideoImmersionList(1, 0, 0L, new Gson().toJson(mList), 1);
        }
    }

    private void retryLoad(View view, ShortVideoModel shortVideoModel) {
        if (view.getId() == R.id.btn_error_retry) {
            loadVideos(category);
        }
    }

    /**
     * A guest returns early without pausing. Otherwise canPlay is cleared, the item index is
     * stored in clickedPosition and the shared player is paused.
     */
    private void onCommentClick(View view, ShortVideoModel shortVideoModel) {
        if (GuestJudgeUtils.isGuest(BaseConfig.getTopActivity())) return;
        canPlay = false;
        clickedPosition = videoAdapter.getPosition(shortVideoModel);
        if (view.getId() == R.id.iv_common_comment) {
            VideoPlayerManager.getInstance().pause();
        }
    }

    /**
     * A guest returns early. Otherwise canPlay is set so playback may resume on return, and route
     * type 3 opens with the author's user id converted to a string.
     */
    private void onAvatarClick(View view, ShortVideoModel shortVideoModel) {
        if (GuestJudgeUtils.isGuest(BaseConfig.getTopActivity())) {
            return;
        }
        canPlay = true;
        if (view.getId() == R.id.iv_common_avatar ||view.getId() == R.id.tv_common_nick) {
            IntentRoute
                    .getInstance()
                    .setType(3)
                    .setId(shortVideoModel.getUserId() + "")
                    .setFlag("1")
                    .setSource("短视频首页")
                    .navigate();
        }
    }

    /**
     * A guest returns early. Otherwise the model is stored as currentModel.
     */
    private void onMoreClick(View view, ShortVideoModel shortVideoModel) {
        if (GuestJudgeUtils.isGuest(BaseConfig.getTopActivity())) return;
        setCurrentModel(shortVideoModel);

    }

    private void setCurrentModel(ShortVideoModel shortVideoModel) {
        fragment.getActivity();
        currentModel = shortVideoModel;
        videoAdapter.getPosition(currentModel);
    }

    private void showDeleteDialog(int videoId, String message, String tag, int position) {
        ConfirmDialog dialog = ConfirmDialog.newInstance(tag);
        dialog
                .confirm(new ReplyCommand(new Action() {
                    @Override
                    public void run() {
                        if (videoId != 0) {
                            deleteVideo(videoId, position);
                        }
                    }
                }))
                .showAllowingStateLoss(fragment.getFragmentManager(), "delete_confirm_dialog");
    }

    private void deleteVideo(int shortVideoId, final int position) {

        BaseObserver baseObserver = new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                onDeleteSuccess((ComModel) o);
            }

            public void onDeleteSuccess(ComModel comModel) {
                UIUtils.showToast("删除成功！");
                videoAdapter.remove(position);
                videoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestError(Throwable e) {
                UIUtils.showToast(e.getMessage());
            }
        };
        ShortVideoCMD.deleteShortVideo(shortVideoId, baseObserver);
    }

    /**
     * The two callbacks work together. onScrolled marks a direction and drops the current item's
     * status to 0 once more than half of it leaves the view. onScrollStateChanged, once idle,
     * picks the new current item and swaps the statuses.
     */
    private void setScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Read on every state change. When idle, it decides autoScrollEnabled.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Holds the previous current index before the switch below changes
                    // currentPosition, so that item can get status 4 afterwards.
                    int index = currentPosition;
                    // While idle, the adapter's support views are hidden and the other-business
                    // view is shown. The else branch at the bottom does the reverse while the list
                    // moves.
                    videoAdapter.setSupportVisible(false);
                    scrollIdle = true;
                    otherBusiness.setOtherBusinessVisible(true);
                    if (firstVisibleItemPosition == 0) {
                        autoScrollEnabled = false;
                    } else {
                        autoScrollEnabled = true;
                    }
                    // Runs only if onScrolled marked a direction during this scroll. A scroll that
                    // never pushed the current item more than half out leaves currentPosition and
                    // every status unchanged.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && scrollDirection != RecyclerView.SCROLL_STATE_IDLE) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                        firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                        switch (scrollDirection) {
                            default:
                                break;
                            // Backward move. If the last visible item is still the current one,
                            // the previous item becomes current. Otherwise the last visible item
                            // is taken, unless its bottom hangs below the list by more than half
                            // its height.
                            case RecyclerView.SCROLL_STATE_DRAGGING: {
                                int lastItemIndex = linearLayoutManager.findLastVisibleItemPosition();
                                if (lastItemIndex == currentPosition) {
                                    currentPosition = currentPosition - 1;
                                } else {
                                    currentPosition = lastItemIndex;
                                    View itemView = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(lastItemIndex);
                                    if (itemView != null) {
                                        int top = ScreenUtils.getLocationOnScreen(ShortVideoFragmentListVM.this.recyclerView)[1];
                                        int bottom = top + ShortVideoFragmentListVM.this.recyclerView.getHeight();
                                        int itemTop = ScreenUtils.getLocationOnScreen(itemView)[1];
                                        int itemHeight = itemView.getHeight();
                                        int itemBottom = itemTop + itemHeight;
                                        // Example: the list top is at 200 with height 1000, so
                                        // bottom is 1200. An item at top 900 with height 600 ends
                                        // at 1500, and 300 is not more than 300, so it stays
                                        // current. Ending at 1600 gives 400 > 300, so the item
                                        // before it is chosen.
                                        if (itemBottom < bottom) {
                                        } else {
                                            if (itemBottom - bottom > (itemHeight * 1f / 2)) {
                                                currentPosition = lastItemIndex - 1;
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            // Forward move. If the first visible item is still the current one,
                            // the next item becomes current. Otherwise the first visible item is
                            // taken, unless at least half of it has scrolled above the list top.
                            case RecyclerView.SCROLL_STATE_SETTLING: {
                                int firstItemIndex = linearLayoutManager.findFirstVisibleItemPosition();
                                if (firstItemIndex == currentPosition) {
                                    currentPosition = currentPosition + 1;
                                } else {
                                    currentPosition = firstItemIndex;
                                    View itemView = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(firstItemIndex);
                                    if (itemView != null) {
                                        int top = ScreenUtils.getLocationOnScreen(ShortVideoFragmentListVM.this.recyclerView)[1];
                                        int itemTop = ScreenUtils.getLocationOnScreen(itemView)[1];
                                        int itemHeight = itemView.getHeight();
                                        // Example: list top 200, item top -100, height 600. The
                                        // difference 300 is not less than 300, so the following
                                        // item becomes current. An item top of 0 gives 200 < 300,
                                        // so the first visible item is kept.
                                        if (top < itemTop) {

                                        } else if (top - itemTop < (itemHeight * 1f / 2)) {

                                        } else {

                                            currentPosition = firstItemIndex + 1;
                                        }
                                    }
                                }
                                break;
                            }
                        }

                        // The old item gets status 4 and the new one status 1. Both rows are then
                        // rebound. This relies on both indices being inside the adapter's data
                        // list.
                        videoAdapter.getData().get(index).setPlayerStatus(4);
                        videoAdapter.getData().get(currentPosition).setPlayerStatus(1);
                        videoAdapter.notifyItemChanged(index);
                        videoAdapter.notifyItemChanged(currentPosition);
                        // Logs every item's status after the swap.
                        for (ShortVideoModel item : videoAdapter.getData()
                                ) {
                            Log.i("test", "TAG滑动停止后mode的状态是-->>>" + item.getPlayerStatus());
                        }
                        // Clears the marker, so a later idle state without a marked move skips
                        // this block.
                        scrollDirection = 0;
                    }
                } else {
                    videoAdapter.setSupportVisible(true);
                    otherBusiness.setOtherBusinessVisible(false);
                }
            }


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                View currentItemView = layoutManager.findViewByPosition(currentPosition);
                if (currentItemView != null) {
                    int top = ScreenUtils.getLocationOnScreen(recyclerView)[1];
                    int bottom = top + recyclerView.getHeight();
                    int itemTop = ScreenUtils.getLocationOnScreen(currentItemView)[1];
                    int itemHeight = currentItemView.getHeight();
                    int itemBottom = itemTop + itemHeight;
                    // Forward move: content goes up. Example: list top 200, item height 600. Once
                    // the item's top is above 200 by more than 300, that is below -100, the item
                    // is demoted.
                    if (dy > 0) {
                        if (top > itemTop) {
                            if (top - itemTop > (itemHeight * 1f / 2)) {
                                // The status drops to 0 at once. The switch in
                                // onScrollStateChanged chooses the successor when scrolling stops.
                                videoAdapter.getData().get(currentPosition).setPlayerStatus(0);
                                scrollDirection = RecyclerView.SCROLL_STATE_SETTLING;
                            }
                        }
                    }else if (dy < 0) {
                        if (itemBottom < bottom) {
                        } else {
                            if (itemBottom - bottom > (itemHeight * 1f / 2)) {
                                videoAdapter.getData().get(currentPosition).setPlayerStatus(0);
                                scrollDirection = RecyclerView.SCROLL_STATE_DRAGGING;
                            }
                        }
                    }
                }
            }
        });
    }


    private void initRefresh() {
        // Pull-to-refresh and automatic load-more are both enabled, each with its own classic
        // header or footer.
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableAutoLoadMore(true);
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(fragment.getActivity()));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(fragment.getActivity()));
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A load-more is not a refresh, so the footer animation is the one finished after
                // loading. The page is raised before the request.
                isRefreshing = false;
                pageNumber++;
                loadVideos(category);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Play-progress records are cleared, and every existing item's status and progress
                // are reset to 0, before page 1 is requested again.
                PlayerProcessManager.getInstance().clearAll();
                for (ShortVideoModel item : videoList
                        ) {
                    item.setPlayerStatus(0);
                    item.setVideoProgress(0);
                }
                isRefreshing = true;
                pageNumber = 1;
                loadVideos(category);
            }
        });
    }

    private void initAdapter() {
        // The adapter receives videoList itself and the fragment.
        videoAdapter = new ShortVideoHomeAdapter(videoList, fragment);
        recyclerView.setAdapter(videoAdapter);


    }

    private void loadVideos(VideoCategoryModel category) {
        // When isNetworkAvailable() is false, no request is sent. The loading view and HUD are
        // closed, the refresh or load-more animation is finished to match isRefreshing, and
        // emptyModel is appended only for page 1 with no data. A new placeholder of item type 12
        // is created when none exists.
        if (!BaseConfig.isNetworkAvailable()) {
            binding.loadingLayout.setVisibility(View.GONE);
            ProgressHUD.dismissCurrent();
            UIUtils.showToast("网络异常请检查后重试");
            if (pageNumber == 1 && videoAdapter.getData().size() == 0) {
                if (emptyModel == null) {
                    emptyModel = new ShortVideoModel();
                    emptyModel.setItemType(12);
                }
            }
            if (isRefreshing) {
                binding.refreshLayout.finishRefresh();
            } else {
                binding.refreshLayout.finishLoadMore();
            }
            if (pageNumber == 1 && videoList.isEmpty()) {
                videoList.add(emptyModel);
            }
            videoAdapter.setNewData(videoList);
            videoAdapter.notifyDataSetChanged();

        } else {

            // Category id -1 selects the recommended list and any other id the category list.
            // category is read without a null check, so setCategory has to have stored one first.
            if (category.getCategoryId() == -1) {
                ShortVideoCMD.getRecommendList(pageNumber, new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        // The page result is cast to a list of models.
                        onVideosLoaded((List<ShortVideoModel>) o);
                    }

                    public void onVideosLoaded(List<ShortVideoModel> videoList1) {
                        ProgressHUD.dismissCurrent();
                        // Page 1 replaces the whole list and hides the loading layout. Later pages
                        // only append.
                        if (pageNumber == 1) {
                            videoList.clear();
                            binding.loadingLayout.setVisibility(View.GONE);
                            if (videoList1 != null && videoList1.size() > 0) {
                                for (int i = 0; i < videoList1.size(); i++) {
                                    ShortVideoModel model = videoList1.get(i);
                                    // The first item gets status 1, but only when
                                    // BaseConfig.isUpdateRequired() is true.
                                    if (BaseConfig.isUpdateRequired()) {
                                        if (i == 0) {
                                            model.setPlayerStatus(1);
                                        }
                                    }
                                    int width = model.getWidth();
                                    int height = model.getHeight();
                                    // The item type comes from the aspect ratio. 720x1280 or a
                                    // square gives type 10, 1920x1080 gives type 9, and 0x0 counts
                                    // as type 10.
                                    if (height >= width) {
                                        model.setItemType(10);
                                    } else {
                                        model.setItemType(9);
                                    }

                                }
                                videoList.addAll(videoList1);
                                // The list was cleared above, so the whole adapter is refreshed.
                                videoAdapter.notifyDataSetChanged();
                            } else {
                                // An empty first page shows the placeholder row. The placeholder
                                // is created with type 11 only if none exists yet.
                                if (emptyModel == null) {
                                    emptyModel = new ShortVideoModel();
                                    emptyModel.setItemType(11);
                                }
                                videoList.add(emptyModel);
                                videoAdapter.setNewData(videoList);
                                videoAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty later page only shows a toast. The list and pageNumber are
                            // left as they are.
                            if (videoList1 == null || videoList1.size() == 0) {
                                UIUtils.showToast("没有更多数据啦");
                            } else {
                                for (int i = 0; i < videoList1.size(); i++) {
                                    ShortVideoModel model = videoList1.get(i);
                                    int width = model.getWidth();
                                    int height = model.getHeight();
                                    if (height >= width) {
                                        model.setItemType(10);
                                    } else {
                                        model.setItemType(9);
                                    }
                                }

                                videoList.addAll(videoList1);
                                // Only the appended range is announced. Example: 10 existing items
                                // plus 5 new ones give a size of 15, so the insert starts at 10
                                // with a count of 5.
                                videoAdapter.notifyItemRangeInserted(videoList.size() - videoList1.size(), videoList1.size());
                            }
                        }

                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        // After the toast, onComplete is called directly so the HUD and the header
                        // or footer animation are closed on failure too.
                        UIUtils.showToast(e.getMessage());
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ProgressHUD.dismissCurrent();
                        // isRefreshing chooses which animation to end, matching the action that
                        // started this load.
                        if (isRefreshing) {
                            binding.refreshLayout.finishRefresh();
                        } else {
                            binding.refreshLayout.finishLoadMore();
                        }
                    }
                });
            } else {
                // Same handling as the recommended branch, but the request also carries the
                // category id.
                ShortVideoCMD.getCategoryList(pageNumber, category.getCategoryId(), new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        onVideosLoaded((List<ShortVideoModel>) o);
                    }

                    public void onVideosLoaded(List<ShortVideoModel> videoList1) {
                        ProgressHUD.dismissCurrent();
                        if (pageNumber == 1) {
                            videoList.clear();
                            binding.loadingLayout.setVisibility(View.GONE);
                            if (videoList1 != null && videoList1.size() > 0) {
                                for (int i = 0; i < videoList1.size(); i++) {
                                    ShortVideoModel model = videoList1.get(i);
                                    if (BaseConfig.isUpdateRequired()) {
                                        if (i == 0) {
                                            model.setPlayerStatus(1);
                                        }
                                    }
                                    int width = model.getWidth();
                                    int height = model.getHeight();
                                    if (height >= width) {
                                        model.setItemType(10);
                                    } else {
                                        model.setItemType(9);
                                    }

                                }
                                videoList.addAll(videoList1);
                                videoAdapter.notifyDataSetChanged();
                            } else {
                                if (emptyModel == null) {
                                    emptyModel = new ShortVideoModel();
                                    emptyModel.setItemType(11);
                                }
                                videoList.add(emptyModel);
                                videoAdapter.setNewData(videoList);
                                videoAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (videoList1 == null || videoList1.size() == 0) {
                                UIUtils.showToast("没有更多数据啦");
                            } else {
                                for (int i = 0; i < videoList1.size(); i++) {
                                    ShortVideoModel model = videoList1.get(i);
                                    int width = model.getWidth();
                                    int height = model.getHeight();
                                    if (height >= width) {
                                        model.setItemType(10);
                                    } else {
                                        model.setItemType(9);
                                    }
                                }

                                videoList.addAll(videoList1);
                                videoAdapter.notifyItemRangeInserted(videoList.size() - videoList1.size(), videoList1.size());
                            }
                        }

                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        UIUtils.showToast(e.getMessage());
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

    public void setCategory(VideoCategoryModel category) {
        // Stores the category for later refresh, load-more and retry calls. It then shows a HUD,
        // which the load closes, and loads with the current pageNumber.
        this.category = category;
        ProgressHUD.createCurrent(fragment.getActivity(), true, null);
        loadVideos(category);
    }

    public void scrollToTop() {
        // Does nothing while the first visible item is 0, as recorded when scrolling last stopped.
        if (autoScrollEnabled) {
            List<ShortVideoModel> datas = videoAdapter.getData();
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int FirstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            // Example: with item 25 first visible, the list jumps straight to 0. With item 4 first
            // visible, it scrolls smoothly.
            if (FirstVisiblePosition > 10) {
                recyclerView.scrollToPosition(0);
            } else {
                recyclerView.smoothScrollToPosition(0);
            }
            // Item 0 gets status 1 and all others 0, so only the top item is marked to play.
            for (int i = 0; i < datas.size(); i++) {
                if (i == 0) {
                    datas.get(0).setPlayerStatus(1);
                } else {
                    datas.get(i).setPlayerStatus(0);
                }
            }
            // Resets the current index and any pending direction to match the top position.
            currentPosition = 0;
            scrollDirection = 0;
            videoAdapter.notifyDataSetChanged();
        }
    }

    private void showPreparing() {
        // Marks an upload as running and not idle, and shows the preparing text.
        isUploading.set(true);
        isUploadIdle.set(false);
        statusText.set("准备中");

    }

    public void setUploadProgress(int progress) {
        // Both flags are true while progress arrives. The text shows the number with a percent
        // sign, so 42 becomes "42%", and the circle is set to the same value.
        isUploading.set(true);
        isUploadIdle.set(true);
        statusText.set(progress + "%");
        binding.circleProgress.setProgress(progress);
    }

    private void showUploadResult() {
        isUploading.set(true);
        binding.circleProgress.setProgress(0);
        isUploadIdle.set(false);
        // Emits ticks 0, 1 and 2 at 0, 2 and 4 seconds, on the main thread. Tick 0 shows the first
        // result text, tick 1 the second, and tick 2 changes nothing. Completion after tick 2
        // returns both flags to idle.
        flowDisposable = (Flowable.intervalRange(0L, 3 , 0L, 2, TimeUnit.SECONDS))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        if (tick == 0) {
                            statusText.set("上传成功");
                        } else if (tick == 1) {
                            statusText.set("审核中");
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        isUploading.set(false);
                        isUploadIdle.set(true);
                    }
                }).subscribe();
    }

    private void onDestroy() {

    }

    private void registerUploadListeners() {
        // Adds both listeners to ShortVideoUploadManager.
        ShortVideoUploadManager.addProgressListener(uploadProgressListener);
        ShortVideoUploadManager.addResultListener(uploadResultListener);
    }

    /**
     * Called when the page's view is destroyed, so the manager no longer holds this page.
     */
    public void unregisterUploadListeners() {
        ShortVideoUploadManager.removeProgressListener(uploadProgressListener);
        ShortVideoUploadManager.removeResultListener(uploadResultListener);
    }

    public void onPublishClick() {
        // The entrance value and the publish utilities are set before the guest check, so they run
        // for guests too.
        ShortVideoManager.getInstance().setEntrance(1);
        ShortVideoPublishUtils.init(ActivityUtils.getCurrentActivity());
        if (GuestJudgeUtils.isGuest(BaseConfig.getTopActivity())) {
            return;
        }
        // All four permissions have to be granted. Otherwise they are requested with
        // PERMISSION_REQUEST_CODE, and this call ends without navigating.
        if (hasPublishPermissions()) {
            int status = getPublishStatus();
            // Statuses 0, 2 and 7 report a click event and open route type 30. Status 3 offers to
            // continue editing, 4 to continue uploading, and 5 or 6 to retry publishing. Any other
            // status opens route type 30 without reporting.
            switch (status) {
                case 0:
                    ShortVideoSensorModel shortVideoSensorModel = new ShortVideoSensorModel();
                    shortVideoSensorModel.setSource("短视频首页");
                    ShortVideoSensorsManager.reportClickPost(shortVideoSensorModel);
                    IntentRoute.getInstance().setType(30).navigate();
                    canPlay = true;
                    break;
                case 2:
                case 7:
                    ShortVideoSensorModel shortVideoSensorModel1 = new ShortVideoSensorModel();
                    shortVideoSensorModel1.setSource("短视频首页");
                    ShortVideoSensorsManager.reportClickPost(shortVideoSensorModel1);
                    IntentRoute.getInstance().setType(30).navigate();
                    canPlay = true;
                    break;
                case 3:
                    showContinueEditDialog();
                    break;
                case 4:
                    showContinueUploadDialog();
                    break;
                case 5:
                case 6:
                    //重试发布
                    showRetryPublishDialog();
                    break;
                default:
                    IntentRoute.getInstance().setType(30).navigate();
                    canPlay = true;
                    break;
            }
        } else {
            //动态权限申请
            PermissionChecker.requestPermissions(fragment.getActivity(), PERMISSION_REQUEST_CODE,
                    new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }

    }

    private boolean hasPublishPermissions() {
        // True only if every permission in the array is granted.
        return PermissionChecker.hasPermissions(fragment.getActivity(),
                new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    private int getPublishStatus() {
        // The saved publish status read from ShortVideoStatusHelper.
        return ShortVideoStatusHelper.getStatus();
    }

    private boolean showRetryPublishDialog() {
        // The shared dialog is created on first use.
        if (centerDialog == null) {
            centerDialog = CommonCenterDialog.newInstance();
        }
        centerDialog.setStrContent("您有发布失败的短视频未处理,\n是否重新发布？");
        centerDialog.setStrCancel("放弃");
        centerDialog.setStrComfirm("去发布");
        centerDialog.setOnDialogClick(new CommonCenterDialog.OnDialogClick() {
            @Override
            public void onClick(CommonCenterDialog dialog, int position) {
                // Position 0 clears the draft and resets the saved status to 0. Position 1 opens
                // route type 301 and sets resume on the helper. Both close the dialog.
                switch (position) {
                    case 0:
                        ShortVideoStatusHelper.clearDraft();
                        ShortVideoStatusHelper.setStatus(0);
                        centerDialog.dismiss();
                        break;
                    case 1:
                        IntentRoute.getInstance().setType(301).navigate();
                        ShortVideoStatusHelper.setResume(true);
                        centerDialog.dismiss();
                        break;
                }
            }
        });
        centerDialog.show(fragment.getFragmentManager(), "publish");
        return true;
    }

    private boolean showContinueUploadDialog() {
        if (centerDialog == null) {
            centerDialog = CommonCenterDialog.newInstance();
        }
        centerDialog.setStrContent("上次视频发布未完成,\n是否继续？");
        centerDialog.setStrComfirm("继续");
        centerDialog.setStrCancel("重拍");
        centerDialog.setOnDialogClick(new CommonCenterDialog.OnDialogClick() {
            @Override
            public void onClick(CommonCenterDialog dialog, int position) {
                // Position 0 clears the draft, resets the status to 0 and opens route type 30.
                // Position 1 opens route type 301 with resume set. Other positions do nothing.
                switch (position) {
                    case 0:
                        centerDialog.dismiss();
                        ShortVideoStatusHelper.clearDraft();
                        ShortVideoStatusHelper.setStatus(0);
                        IntentRoute.getInstance().setType(30).navigate();
                        canPlay = true;
                        break;
                    case 1:
                        centerDialog.dismiss();
                        IntentRoute.getInstance().setType(301).navigate();
                        canPlay = true;
                        ShortVideoStatusHelper.setResume(true);
                        break;
                    default:
                        break;
                }
            }
        });
        centerDialog.show(fragment.getFragmentManager(), "publish");
        return true;
    }


    private boolean showContinueEditDialog() {
        if (centerDialog == null) {
            centerDialog = CommonCenterDialog.newInstance();
        }
        centerDialog.setStrContent("上次视频编辑未完成,\n是否继续？");
        centerDialog.setStrCancel("重拍");
        centerDialog.setStrComfirm("继续");
        centerDialog.setOnDialogClick(new CommonCenterDialog.OnDialogClick() {
            @Override
            public void onClick(CommonCenterDialog dialog, int position) {
                // Same as the upload dialog, except that position 1 opens route type 34 and the
                // dialog is shown with the tag "edit".
                switch (position) {
                    case 0:
                        centerDialog.dismiss();
                        ShortVideoStatusHelper.clearDraft();
                        ShortVideoStatusHelper.setStatus(0);
                        IntentRoute.getInstance().setType(30).navigate();
                        canPlay = true;
                        break;
                    case 1:
                        centerDialog.dismiss();
                        IntentRoute.getInstance().setType(34).navigate();
                        canPlay = true;
                        ShortVideoStatusHelper.setResume(true);
                        break;
                    default:
                        break;
                }
            }
        });
        centerDialog.show(fragment.getFragmentManager(), "edit");
        return true;
    }

    private void setAdapterPlayerListener() {
        // This view model receives the adapter's play, completion, progress and error callbacks.
        videoAdapter.setPlayerListener(this);
    }

    @Override
    public void onAutoPlay(MpVideoPlayerView playerView, BaseViewHolder helper, ShortVideoModel data) {
        // Stores the view and the play icon so autoPlay, resumePlayer and onCategoryChanged can
        // reach this item later.
        this.playerView = playerView;
        playIcon = helper.getView(R.id.iv_play);
        VideoPlayerManager.getInstance().setAutoPlay(true);
        CustomRoundImageView actionImageView = helper.getView(R.id.iv_cover);
        ImageView playImageView = helper.getView(R.id.iv_play);
        // Hides the cover and the play icon and shows the player view for the item that starts
        // playing. The model becomes playingModel.
        actionImageView.setVisibility(View.GONE);
        playImageView.setVisibility(View.GONE);
        playerView.setVisibility(View.VISIBLE);
        ShortVideoModel shortVideoModel = data;
        playingModel = shortVideoModel;

    }

    @Override
    public void onCompletion(MpVideoPlayerView playerView, BaseViewHolder helper, ShortVideoModel data) {
        // Drops the finished URL's stored progress, empties the progress bar and shows the cover
        // and play icon again.
        PlayerProcessManager.getInstance().remove(data.getVideoUrl());
        ProgressView progressView = helper.getView(R.id.pb);
        progressView.setMaxCount(0);
        progressView.setCurrentCount(0);
        CustomRoundImageView actionImageView = helper.getView(R.id.iv_cover);
        ImageView playImageView = helper.getView(R.id.iv_play);
        actionImageView.setVisibility(View.VISIBLE);
        playImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPositionChanged(MpVideoPlayerView playerView, BaseViewHolder helper, ShortVideoModel data, int position) {
        // Uses the shared player's duration, truncated to int, as the bar's maximum and the
        // reported position as its current value. The cover stays hidden while position updates
        // arrive.
        long duration = VideoPlayerManager.getInstance().getPlayer().getDuration();
        ProgressView progressView = helper.getView(R.id.pb);
        progressView.setMaxCount((int) duration);
        progressView.setCurrentCount(position);
        CustomRoundImageView actionImageView = helper.getView(R.id.iv_cover);
        ImageView playImageView = helper.getView(R.id.iv_play);
        actionImageView.setVisibility(View.GONE);
        playImageView.setVisibility(View.GONE);
    }

    @Override
    public void onPlayError(MpVideoPlayerView playerView, BaseViewHolder helper, ShortVideoModel data, int currentPosition, String message) {
        // Puts the failed item back to status 0.
        data.setPlayerStatus(0);
    }


    public void releasePlayer() {
        // Releases the shared player, clears playingModel and clears all stored play progress.
        VideoPlayerManager.getInstance().release();
        if (playingModel != null) {
            playingModel = null;
        }
        PlayerProcessManager.getInstance().clearAll();
    }

    public void resumePlayer() {
        // Acts only while this page's category index equals the active page index.
        if (activeCategoryIndex != activePageIndex) {
            return;
        }
        // Auto-play is disabled first and re-enabled only if a player view exists and canPlay
        // allows a refresh.
        VideoPlayerManager.getInstance().setAutoPlay(false);
        if (playerView != null && canPlay) {
            VideoPlayerManager.getInstance().setAutoPlay(true);
            playerView.refresh();
        }
    }

    public void autoPlay() {

        // Requires matching indices and a player view from onAutoPlay. It reads videoList at
        // currentPosition, so that index has to be inside the list.
        if (activeCategoryIndex == activePageIndex && playerView != null) {
            playerView.showCover(false);
            ShortVideoModel shortVideoModel = videoList.get(currentPosition);
            if (shortVideoModel != null) {
                // If the shared player has no URL or a different one, the item is marked status 1
                // and rebound so the adapter starts it. Otherwise the same video is reattached,
                // played if it is stopped, and the view started when canPlay allows.
                if (TextUtils.isEmpty(VideoPlayerManager.getInstance().getCurrentUrl()) || !VideoPlayerManager.getInstance().getCurrentUrl().equals(shortVideoModel.getVideoUrl())) {
                    shortVideoModel.setPlayerStatus(1);
                    videoAdapter.notifyItemChanged(currentPosition);
                } else {
                    VideoPlayerManager.getInstance().attachView(playerView);
                    if (!VideoPlayerManager.getInstance().isPlaying()) {
                        VideoPlayerManager.getInstance().play(shortVideoModel.getVideoUrl());
                    }
                    if (canPlay) {
                        playerView.start(false);
                    }
                }
                if (playIcon != null) {
                    playIcon.setVisibility(View.GONE);
                }
            }
        }
        // Runs on every path, including when the guard fails, so a later resume or auto-play is
        // allowed again.
        canPlay = true;
        VideoPlayerManager.getInstance().setAutoPlay(true);


    }

    public void onCategoryChanged(int activeCategoryIndex, int activePageIndex) {
        // Rebinds every row before the new indices are stored.
        videoAdapter.notifyDataSetChanged();
        this.activeCategoryIndex = activeCategoryIndex;
        this.activePageIndex = activePageIndex;
        if (playerView != null && playingModel != null) {
            playerView.refresh();

            // playingModel is dereferenced below, so both must be set. onAutoPlay assigns both
            // together.
            Log.i("test", "chengeCategroy切换时候当前播放model" + playingModel.getNick());
            VideoPlayerManager.getInstance().pause();
            // The view is reattached 150 ms after the pause, outside this call.
            playerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VideoPlayerManager.getInstance().attachView(playerView);
                }
            }, 150);
            String url = playingModel.getVideoUrl();
            String mUrl = VideoPlayerManager.getInstance().getCurrentUrl();
            // Plays playingModel's URL only when the shared player already has a URL that differs
            // from it. An empty current URL starts nothing.
            if (!TextUtils.isEmpty(mUrl)) {
                if (!url.equals(mUrl)) {
                    VideoPlayerManager.getInstance().play(url);
                }
            }
        }
    }

    //从其他页面返回时重新绑定播放器或播放返回的视频地址
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent is ignored for every request code.
        if (data == null) {
            return;
        }
        // Request 1006 with result 1007 only reattaches the existing player view.
        if (requestCode == 1006) {
            if (resultCode == 1007) {
                if (playerView != null) {
                    VideoPlayerManager.getInstance().attachView(playerView);
                }
            }
        } else if (requestCode == 2000 && resultCode == 1007) {
            // Request 2000 with result 1007 reads the video URL extra. An empty string returns
            // without playing.
            String videoUrl = data.getStringExtra("extra_video_url");
            if (videoUrl.equals("")) {
                return;
            }
            if (playerView != null) {
                // Stops the current video, enables replay and plays the returned URL, but only if
                // a player view exists.
                VideoPlayerManager.getInstance().stop();
                VideoPlayerManager.getInstance().setReplay(true);
                VideoPlayerManager.getInstance().play(videoUrl);
            }
        }
    }


    public void setAdapterProgress(int progress) {
        // Forwards the value to the adapter's dispatchPlayState.
        videoAdapter.dispatchPlayState(progress);
    }

    public boolean canPlay() {
        // Exposes the flag that resumePlayer and autoPlay check before restarting playback.
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public void setActivePageIndex(int activePageIndex) {
        // This setter and setActiveCategoryIndex fill the two indices that resumePlayer and
        // autoPlay compare.
        this.activePageIndex = activePageIndex;
    }

    public void setActiveCategoryIndex(int activeCategoryIndex) {
        this.activeCategoryIndex = activeCategoryIndex;
    }

    private void reportSensorsClick(ShortVideoModel shortVideoModel, String shareType) {
        if (shortVideoModel != null) {
            ShortVideoSensorModel shortVideoSensorModel = new ShortVideoSensorModel();
            shortVideoSensorModel.setCreatorId(String.valueOf(shortVideoModel.getUserId()));
            shortVideoSensorModel.setCreatorName(shortVideoModel.getNick());
            shortVideoSensorModel.setShareType(shareType);
            ShortVideoSensorsManager.reportShareVideo(shortVideoSensorModel);
        }
    }
}
