/*
 * Runs a vertical short-video feed that shows one item per page. It seeds the list from JSON
 * passed in the launching intent, highlights and starts one item, and asks the server for more
 * pages as the user nears the end. Two scroll listeners watch the current item's on-screen offset
 * against the RecyclerView: one moves highlight and player status between the old and new item,
 * the other gives a short vibration when a new item reaches the top. changeHighLight does the same
 * move for taps, completions and errors, and it also decides when to request the next page.
 * videoList, currentPosition and pageNum are shared by the scroll listeners, the player callbacks
 * and the network callbacks, and each of them updates these in place. The host must call initData
 * first, then forward onResume, onPause, handleActivityResult, pausePlayback and exitPlayer.
 */
package cn.welbenix.video.vm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.welbenix.base.adapter.brvah.BaseQuickAdapter;
import cn.welbenix.base.model.ComModel;
import cn.welbenix.base.network.exception.ApiException;
import cn.welbenix.base.utils.ActivityUtils;
import cn.welbenix.base.utils.GuestJudgeUtils;
import cn.welbenix.base.utils.ToastUtils;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.LceVM;
import cn.welbenix.base.widget.refresh.api.RefreshLayout;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.R;
import cn.welbenix.video.adapter.VideoImmersionPlayAdapter;
import cn.welbenix.video.dao.HomePageCMD;
import cn.welbenix.video.dao.ShortVideoCMD;
import cn.welbenix.video.databinding.VideoActivityImmersionPlayListBinding;
import cn.welbenix.video.event.Back2ThemeEvent;
import cn.welbenix.video.helper.TopScollLinearLayoutManager;
import cn.welbenix.video.helper.gravitysnaphelper.GravityPagerSnapHelper;
import cn.welbenix.video.manager.PlayerProcessManager;
import cn.welbenix.video.manager.ShortVideoReadManager;
import cn.welbenix.video.model.TopicSupportModel;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.sensors.ShortVideoSensorModel;
import cn.welbenix.video.sensors.ShortVideoSensorsManager;
import cn.welbenix.video.utils.IntentUtils;
import cn.welbenix.video.utils.ScreenUtils;
import cn.welbenix.video.view.activity.VideoImmersionPlayListActivity;
import cn.welbenix.video.widgets.video.MpVideoPlayerView;
import cn.welbenix.video.widgets.video.VideoPlayerManager;

import com.welbenix.videoformation.model.ShortVideoModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   :沉浸式播放视频列表
 */

public class VideoImmersionPlayListVM extends LceVM {

    /**
     * Set to true in the list request's onComplete, which onRequestError also calls. resumeVideo
     * does nothing until this is set.
     */
    public boolean dataLoaded;
    /**
     * Built over videoList itself, so later changes to the list only need adapter notify calls,
     * not a new adapter.
     */
    private VideoImmersionPlayAdapter adapter;
    /**
     * Every position index in this class points into this list. It is appended to in place and
     * never replaced, because the adapter holds the same instance.
     */
    private List<ShortVideoModel> videoList;
    //当前播放视频的位置
    private int currentPosition = 0;
    /**
     * When false, mainScrollListener.onScrolled ignores movement. It is set back to true when a
     * drag starts and when an item renders its first frame.
     */
    private boolean scrollEnabled = true;
    /**
     * 0 means no direction is pending. onScrolled sets 2 after advancing downward and 1 when
     * moving back up; the idle handler only acts on 1 and then resets the value to 0.
     */
    private int scrollDirection = 0;
    //是否可以加载更多
    private boolean canLoadMore = true;
    /**
     * Cleared when full screen, the detail page or a non-list exit takes over the player, and set
     * again in onResume. pausePlayback only pauses while this is true.
     */
    public boolean isActive = true;
    /**
     * Adapter position of the last child click. openDetail later uses it to find the player view
     * for the shared-element transition.
     */
    private int clickPosition;
    //是否处于惯性滑动
    private boolean isFling = false;
    /**
     * Snaps items to the top edge. changeHighLight also uses it for programmatic scrolls.
     */
    private GravityPagerSnapHelper snapHelper;
    private VideoActivityImmersionPlayListBinding binding;
    private ComBaseActivity activity;
    /**
     * Entry mode read from the intent; loadData handles 0 to 3. The same value is sent with every
     * list request and decides which exit path exitPlayer takes.
     */
    private int from;
    private long userId;
    /**
     * Sent with each list request. loadData sets it to the first item's id for modes 0, 1 and 3,
     * and to 0 for mode 2.
     */
    private long videoId;
    //上一次震动时第一个可见条目的位置
    private int lastFirstPosition;

    /**
     * Only used as the type argument of openDetail. These values have no link to the from field
     * even though the numbers overlap.
     */
    private static final int FROM_LIST = 0;
    private static final int FROM_DETAIL = 1;
    /**
     * Filled only in modes 1 and 3: the player's URL at entry and the first item's URL.
     */
    private String savedUrl;
    private String videoUrl;

    /**
     * Only stores the binding and the activity. adapter and videoList stay null until initData
     * runs, so no other method can be called first.
     */
    public VideoImmersionPlayListVM(final VideoActivityImmersionPlayListBinding binding, ComBaseActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void initData() {
        // The order matters here: the adapter and listeners must exist before loadData, because
        // loadData writes into videoList and notifies the adapter.
        super.initData();
        initAdapter();
        initListeners();

        // Intent defaults are mode 0, position 0, user 0 and page 1.
        int from = activity.getIntent().getIntExtra("VIDEO_LIST_IMMERSION_FROM", 0);
        int position = activity.getIntent().getIntExtra("VIDEO_LIST_IMMERSION_POSITION", 0);
        long userId = activity.getIntent().getLongExtra("VIDEO_LIST_IMMERSION_USERID", 0L);
        // The page the caller already holds. loadData keeps it only if it is positive.
        int pageNum = activity.getIntent().getIntExtra("VIDEO_LIST_IMMERSION_PAGENUM", 1);
        String models = activity.getIntent().getStringExtra("VIDEO_LIST_IMMERSION_MODEL");

        loadData(from, position, userId, models, pageNum);
    }

    private void initAdapter() {
        videoList = new ArrayList<>();
        // Pull-to-refresh is turned off and load-more is turned on, so only the end of the list
        // drives the refresh layout.
        initRefreshLayout(activity, binding.refreshLayout);
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setEnableRefresh(false);
        // The adapter wraps the same videoList instance that every index here refers to.
        adapter = new VideoImmersionPlayAdapter(videoList);
        binding.recyclerView.setLayoutManager(new TopScollLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before dispatching, so openDetail can find the tapped item's player view.
                clickPosition = position;
                int id = view.getId();
                ShortVideoModel model = videoList.get(position);
                if (id == R.id.view_mask) {        // 点击播放视频
                    // Moves playback from currentPosition to the tapped item and scrolls to it.
                    // Tapping the current item passes the same index twice, and it ends
                    // highlighted with status 1.
                    changeHighLight(currentPosition, position, true);
                } else if (id == R.id.iv_avatar || id == R.id.tv_nick) {

                    openUserPage(String.valueOf(model.getUserId()));
                } else if (id == R.id.tv_focus) {       //关注用户
                    followUser(model.getUserId(), position);
                } else if (id == R.id.tv_description) {     //跳转到详情
                    openDetail(model.getVideoId(), model.getDynamicId(), FROM_LIST);
                } else if (id == R.id.iv_share || id == R.id.tv_share) {     //分享
                    share(model);
                } else if (id == R.id.tv_praise_num || id == R.id.iv_praise) {
                    // Both praise views and the double-tap callback go through togglePraise, which
                    // picks the endpoint by videoId.
                    togglePraise(model.getVideoId(), model.getDynamicId(), position);
                } else if (id == R.id.tv_view_num || id == R.id.iv_view) {
                    // The view count and the description open the detail page with FROM_LIST; the
                    // comment count uses FROM_DETAIL.
                    openDetail(model.getVideoId(), model.getDynamicId(), FROM_LIST);
                } else if (id == R.id.tv_comment_num || id == R.id.iv_comment) {
                    openDetail(model.getVideoId(), model.getDynamicId(), FROM_DETAIL);
                }
            }
        });

        adapter.setPlayerListener(new VideoImmersionPlayAdapter.OnVideoPlayerListener() {
            @Override
            public void onFirstFrameStart(final int position) {
                // The first frame turns scroll tracking back on. It also queues the video id for
                // ShortVideoReadManager, which reportReadIds flushes on refresh, on load more and
                // on exit.
                scrollEnabled = true;
                ShortVideoReadManager.addPendingId(videoList.get(position).getVideoId());
            }

            @Override
            public void onPlayCompleted(int position) {
                Log.d("qhm", "onCompletion");
                int size = videoList.size();
                 // Moves on to the next index. For example, if item 3 finishes in a list of 5,
                 // then 5 > 4 and changeHighLight(3, 4, true) runs. If item 4 finishes, 5 is not
                 // greater than 5, so only the toast appears.
                 position = position+1;
                if (size > position) {
                    changeHighLight(position - 1, position, true);
                } else {
                    UIUtils.showToast("网络异常请检查后重试");
                }
            }

            @Override
            public void onDoubleClick(int position) {
                ShortVideoModel model = videoList.get(position);
                togglePraise(model.getVideoId(), model.getDynamicId(), position);
            }

            @Override
            public void onPlayError(int position, int what, String message) {
                // Only error code 4004 skips ahead, and only when a next item exists.
                if (what == 4004 && position + 1 < videoList.size()) {
                    changeHighLight(position, position + 1, true);
                }

            }

            @Override
            public void onScreenJumpClick(int position) {

                // Clearing isActive makes pausePlayback skip pauseOnLeave while the full-screen
                // player is open.
                isActive = false;
                ShortVideoSensorModel model = new ShortVideoSensorModel();
                model.setCreatorId(videoList.get(position).getUserId() + "");
                model.setCreatorName(videoList.get(position).getNick());
                model.setSource("短视频列表页");
                ShortVideoSensorsManager.reportFullscreenPlay(model);
                Navigation.openVideoPlayer(activity, videoList.get(position).getVideoUrl(), videoList.get(position).getWidth(), videoList.get(position).getHeight());
            }
        });

        // Gravity.TOP aligns each snapped item's top with the list top, which both scroll
        // listeners measure against.
        snapHelper = new GravityPagerSnapHelper(Gravity.TOP);
        snapHelper.attachToRecyclerView(binding.recyclerView);
        // Clearing before adding keeps each listener registered once. changeHighLight repeats the
        // same remove-and-re-add pattern.
        binding.recyclerView.clearOnScrollListeners();
        binding.recyclerView.addOnScrollListener(mainScrollListener);
        binding.recyclerView.addOnScrollListener(snapScrollListener);
        // Binding lets adapter.getViewByPosition find child views later in openDetail and
        // handleActivityResult.
        adapter.bindToRecyclerView(binding.recyclerView);
    }

    /**
     * Keeps currentPosition, highlight and player status in step with what the user scrolls to.
     */
    private RecyclerView.OnScrollListener mainScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // SETTLING marks a fling. DRAGGING clears that flag and turns tracking back on, so
            // each new drag starts from a clean state.
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                Log.e("TAGlnx", "onScrollStateChanged: fling");//惯性滚动中
                isFling = true;
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//拖拽中
                Log.e("TAGlnx", "onScrollStateChanged: " + newState);
                scrollEnabled = true;
                isFling = false;
            }
            // On idle, this only acts if a direction was recorded, and only direction 1 with a
            // fling changes anything. scrollDirection is reset to 0 either way, so the next idle
            // does not replay it.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollEnabled && scrollDirection != 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (scrollDirection == 1) {
                    layoutManager.findLastVisibleItemPosition();
                    if (isFling) {
                        int oldPosition = currentPosition;
                        // During an upward fling, onScrolled only turned off the old item without
                        // moving currentPosition. Here the first visible item after settling
                        // becomes current.
                        currentPosition = layoutManager.findFirstVisibleItemPosition();
                        videoList.get(currentPosition).setPlayerStatus(1);
                        videoList.get(currentPosition).setHighLight(true);
                        // Passing true makes changeHighLight snap to the item and detach the
                        // listeners while it does so.
                        changeHighLight(oldPosition, currentPosition, true);
                    }
                }
                scrollDirection = 0;
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (!scrollEnabled) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Only the current item is measured. Once its view has scrolled out of the layout,
            // this returns null and nothing changes.
            View view = layoutManager.findViewByPosition(currentPosition);
            if (view != null) {
                // Both rectangles use screen coordinates, so their offsets compare directly
                // wherever the window sits.
                int[] top = ScreenUtils.getLocationOnScreen(binding.recyclerView);
                int rvTop = top[1];
                int rvBottom = rvTop + binding.recyclerView.getHeight();
                int[] location = ScreenUtils.getLocationOnScreen(view);
                int itemTop = location[1];
                int bottom = itemTop + view.getHeight();

                int oldPosition;
                if (dy > 0) {
                    // Moving down, the next item becomes current once the current item's top is at
                    // least half its height above the list top. For example, height 1000, rvTop
                    // 200 and itemTop -310 give 510 >= 500, so it advances.
                    if (rvTop >= itemTop && rvTop - itemTop >= view.getHeight() * 1.0f / 2) {
                        oldPosition = currentPosition;
                        videoList.get(currentPosition).setPlayerStatus(4);
                        videoList.get(currentPosition).setHighLight(false);
                        scrollDirection = 2;
                        currentPosition++;
                        videoList.get(currentPosition).setPlayerStatus(1);
                        videoList.get(currentPosition).setHighLight(true);
                        // false here because the user is already scrolling: there is no
                        // programmatic snap and the listeners stay attached.
                        changeHighLight(oldPosition, currentPosition, false);
                    }
                } else if (dy < 0) {
                    // During an upward fling, this only stops the current item and records
                    // direction 1. The idle handler then picks the item it lands on.
                    if (isFling) {
                        videoList.get(currentPosition).setPlayerStatus(4);
                        videoList.get(currentPosition).setHighLight(false);
                        scrollDirection = 1;
                    } else if (bottom > rvBottom && bottom - rvBottom > view.getHeight() * 1.0f / 2) {
                        oldPosition = currentPosition;
                        videoList.get(currentPosition).setPlayerStatus(4);
                        videoList.get(currentPosition).setHighLight(false);
                        scrollDirection = 1;
                        currentPosition--;
                        videoList.get(currentPosition).setPlayerStatus(1);
                        videoList.get(currentPosition).setHighLight(true);
                        changeHighLight(oldPosition, currentPosition, false);
                    }
                }
            }

        }
    };

    /**
     * Gives a short vibration each time a different item becomes the first visible one and sits
     * near the top.
     */
    private RecyclerView.OnScrollListener snapScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int position = layoutManager.findFirstVisibleItemPosition();
            View view = layoutManager.findViewByPosition(position);
            if (view != null) {
                int[] top = ScreenUtils.getLocationOnScreen(binding.recyclerView);
                int rvTop = top[1];
                int rvBottom = rvTop + binding.recyclerView.getHeight();
                int[] location = ScreenUtils.getLocationOnScreen(view);
                int itemTop = location[1];
                int bottom = itemTop + view.getHeight();
                // How far the first visible item's top sits above the list top. A value of 30 px
                // or less, including negative values, counts as aligned. For example, rvTop 200
                // and itemTop 175 give 25.
                int i = rvTop - itemTop;
                Log.e("TAG123", "onScrolled: " + String.valueOf(i));
                if (i <= 30) {
                    // Comparing with lastFirstPosition makes it vibrate once per item instead of
                    // on every scroll callback.
                    if (lastFirstPosition != position) {
                        vibrate(30L);
                        lastFirstPosition = position;
                    }
                }
            }
        }
    };

    /**
     * 加载传入的视频列表并请求下一页
     */
    public void loadData(int from, int position, long userId, String models, int pageNum) {
        // The passed values are copied to fields because requestVideoList and exitPlayer read them
        // later.
        this.from = from;
        this.userId = userId;
        // A value of 0 or less keeps the inherited pageNum. isFirstPage is tested on the argument,
        // so pageNum 0 still counts as the first page.
        if (pageNum > 0) {
            this.pageNum = pageNum;
        }
        isFirstPage = pageNum <= 1;
        // Parses the intent's JSON array and appends the items to whatever videoList already
        // holds.
        ArrayList<ShortVideoModel> shortVideoModels = new Gson().fromJson(models, new TypeToken<List<ShortVideoModel>>() {
        }.getType());
        if (shortVideoModels != null) {
            videoList.addAll(shortVideoModels);
            // A single item gets item type 0. Otherwise only the last appended item gets type 2.
            if (videoList.size() == 1) {
                videoList.get(0).setItemType(0);
            } else {
                videoList.get(videoList.size() - 1).setItemType(2);
            }
        }
        // Modes 0, 1 and 3 start on item 0. Modes 1 and 3 also record the player's URL and the
        // first item's URL. Mode 2 starts at the given position with videoId 0. Any other value
        // highlights nothing but still makes the request.
        switch (from) {
            case 0:
                videoList.get(0).setHighLight(true);
                videoList.get(0).setPlayerStatus(1);
                this.videoId = videoList.get(0).getVideoId();
                adapter.notifyDataSetChanged();
                break;
            case 1:
                savedUrl = VideoPlayerManager.getInstance().getCurrentUrl();
                videoUrl = videoList.get(0).getVideoUrl();
                videoList.get(0).setHighLight(true);
                videoList.get(0).setPlayerStatus(1);
                this.videoId = videoList.get(0).getVideoId();
                adapter.notifyDataSetChanged();
                break;
            case 2:
                videoList.get(position).setHighLight(true);
                videoList.get(position).setPlayerStatus(1);
                this.currentPosition = position;
                this.videoId = 0;
                adapter.notifyDataSetChanged();
                // Scrolls after notifyDataSetChanged so the adapter already has the target item.
                binding.recyclerView.scrollToPosition(position);
                break;
            case 3:
                savedUrl = VideoPlayerManager.getInstance().getCurrentUrl();
                videoUrl = videoList.get(0).getVideoUrl();
                videoList.get(0).setHighLight(true);
                videoList.get(0).setPlayerStatus(1);
                // Progress is keyed by video URL. exitPlayer saves it under the same key for mode
                // 3.
                int videoProgress = PlayerProcessManager.getInstance().getInt(videoList.get(0).getVideoUrl());
                videoList.get(0).setVideoProgress(videoProgress);
                this.videoId = videoList.get(0).getVideoId();
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

        // Requests with the current pageNum, userId, videoId and from.
        requestVideoList();
    }

    @Override
    protected void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Refresh turns off load-more and flushes the read ids. initAdapter keeps refresh turned
        // off.
        canLoadMore = false;
        ShortVideoReadManager.reportReadIds();
    }

    @Override
    protected void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Flushes queued read ids every time a load-more is triggered.
        ShortVideoReadManager.reportReadIds();
    }

    @Override
    protected void requestVideoList() {
        super.requestVideoList();
        ShortVideoCMD.loadShortVideoList(pageNum, userId, videoId, from, new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                // An unchecked cast: the observer must deliver a List of ShortVideoModel here.
                onVideoListLoaded((List<ShortVideoModel>) o);
            }

            public void onVideoListLoaded(List<ShortVideoModel> list) {
                // A null list only stops the refresh indicators and leaves the load-more state
                // unchanged.
                if (list == null) {
                    finishLoading(binding.refreshLayout);
                    return;
                }
                // An empty page marks loading as finished. The toast only appears after the first
                // page, and only when the user is on the last item.
                if (list.size() == 0) {
                    setLoadMoreState(true);
                    if (!isFirstPage && currentPosition == videoList.size() - 1) {
                        UIUtils.showToast("网络异常请检查后重试");
                    }
                } else {
                    // The adapter gets false before the append and true after it, so canLoadMore
                    // ends up false. The new items start at size minus added; for example, 12
                    // existing and 12 new give start 12 and count 12.
                    setLoadMoreState(false);
                    videoList.addAll(list);
                    adapter.notifyItemRangeInserted(videoList.size() - list.size(), list.size());
                    setLoadMoreState(true);
                }
            }

            @Override
            public void onRequestError(Throwable e) {
                // Rolls the page back so the next trigger in changeHighLight, which increments it
                // again, asks for the same page.
                --pageNum;
                UIUtils.showToast("网络异常请检查后重试");
                // Calls onComplete directly so failures also stop the indicators and set
                // dataLoaded.
                onComplete();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                finishLoading(binding.refreshLayout);
                dataLoaded = true;
            }
        });
    }

    /**
     * 返回退出
     */
    public void exitPlayer() {
        // Read ids are flushed before any exit path.
        ShortVideoReadManager.reportReadIds();

        // Modes 0 and 2 stop and release the shared player. Other modes only stop it, save item
        // 0's progress and return the play state with result 1009. Mode 3 also posts a
        // Back2ThemeEvent of type 105.
        if (from == 2 || from == 0) {
            VideoPlayerManager.getInstance().stop();
            VideoPlayerManager.getInstance().release();
        } else {
            isActive = false;
            VideoPlayerManager.getInstance().stop();
            if (from == 3) {
                Back2ThemeEvent event = new Back2ThemeEvent();
                event.setType(105);
                EventBus.getDefault().post(event);
            }
            // Saves item 0's progress whatever item is current, under the URL key that loadData
            // reads in mode 3.
            PlayerProcessManager.getInstance().saveInt(videoList.get(0).getVideoUrl(), videoList.get(0).getVideoProgress());
            Intent intent = new Intent();
            intent.putExtra("extra_videoplay_state", VideoPlayerManager.getInstance().getPlayState());
            activity.setResult(1009, intent);
        }
        activity.finish();
    }

    //position初始的位置 nextPosition更改以后的当前位置
    private void changeHighLight(final int position, final int nextPosition, boolean isNeedScroll) {
        // Moves highlight and status from one index to another, updates currentPosition and
        // decides whether to fetch the next page. Both indexes must be inside videoList.
        Log.d("qhm", "changeHighLightPosition");
        Log.d("qhm", "position == " + position);
        Log.d("qhm", "nextPosition == " + nextPosition);
        // Scroll listeners are detached around the snap scroll and attached again in the same
        // call.
        if (isNeedScroll) {
            binding.recyclerView.clearOnScrollListeners();
            snapHelper.scrollToPosition(nextPosition);
        }
        videoList.get(position).setHighLight(false);
        videoList.get(position).setPlayerStatus(4);
        videoList.get(nextPosition).setHighLight(true);
        videoList.get(nextPosition).setPlayerStatus(1);
        // The flags are set synchronously first, so the adapter reads the new state when it
        // refreshes both items and starts playback 100 ms later.
        binding.recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.refreshItemAndPlay(position, nextPosition);
            }
        }, 100L);
        // currentPosition changes at once, before the delayed refresh runs.
        currentPosition = nextPosition;
        if (isNeedScroll) {
            binding.recyclerView.addOnScrollListener(mainScrollListener);
            binding.recyclerView.addOnScrollListener(snapScrollListener);
        }
        // A page is fetched when the list holds at least 12 items per requested page, the move is
        // forward and fewer than 5 items remain. For example, pageNum 2, size 24 and next 20 give
        // 24 >= 24 and 4 < 5, so page 3 is requested. Until it arrives, 24 < 36 blocks repeat
        // requests.
        if (videoList.size() >= 12 * pageNum && nextPosition > position && videoList.size() - nextPosition < 5) {
            pageNum++;
            isFirstPage = false;

            requestVideoList();
        }
    }

    private void setLoadMoreState(boolean isFinish) {
        // The adapter adjusts the last item's height, and canLoadMore becomes the inverse of
        // isFinish.
        adapter.updateLastItemHeight(isFinish);
        canLoadMore = !isFinish;
    }

    /**
     * open user page
     */
    private void openUserPage(String uId) {
        // Guests are stopped before navigation, as in every guarded action here.
        if (GuestJudgeUtils.isGuest(activity)) {
            return;
        }
        Navigation.openUserRoute(uId, "短视频列表页");
    }

    /**
     * follow user
     */
    private void followUser(long userId, final int position) {
        if (GuestJudgeUtils.isGuest(activity)) {
            return;
        }
        // The follow request goes through loadRefUserInfo, and the result is applied locally
        // without reloading the item.
        HomePageCMD.loadRefUserInfo(String.valueOf(userId), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                onFollowSuccess((ComModel) o);

            }

            public void onFollowSuccess(ComModel model) {
                ToastUtils.showToast("#4A4A4A", "#FFFFFF", 48, 0, UIUtils.dp2px(68.0F), "关注成功");
                // Marks the item as followed and hides its button in place.
                videoList.get(position).setIsFocus(1);
                adapter.hideFocusButton(position);

                ShortVideoSensorModel sensorModel = new ShortVideoSensorModel();
                sensorModel.setCreatorId(String.valueOf(videoList.get(position).getUserId()));
                sensorModel.setCreatorName(videoList.get(position).getNick());
                sensorModel.setAttentionEntrance("短视频列表");
                ShortVideoSensorsManager.reportAttention(sensorModel);
            }

            @Override
            public void onRequestError(Throwable e) {

                // Error code 10017 is also treated as followed. Every failure shows the error
                // message.
                if (((ApiException) e).getCode() == 10017) {
                    videoList.get(position).setIsFocus(1);
                    adapter.hideFocusButton(position);
                }
                ToastUtils.showToast("#4A4A4A", "#FFFFFF", 48, 0, UIUtils.dp2px(68.0F), e.getMessage());
            }
        });
    }

    /**
     * open short video detail page
     */
    private void openDetail(long videoId, long dynamicId, int type) {

        if (GuestJudgeUtils.isGuest(activity)) {
            return;
        }

        // isActive is cleared before the player view lookup, so pausePlayback is skipped from here
        // on.
        isActive = false;

        // Uses clickPosition to find the tapped item's player view for the shared-element
        // transition. If that view is not laid out, nothing opens.
        MpVideoPlayerView playerView = (MpVideoPlayerView) adapter.getViewByPosition(clickPosition, R.id.view_mpvideo_player);
        if (playerView != null) {
            Bundle bundle = IntentUtils.makeSceneTransitionBundle((VideoImmersionPlayListActivity) activity, playerView, activity.getResources().getString(R.string.transition_name));
            // FROM_LIST passes 1 as the third argument, anything else passes 2; the fourth
            // argument is 2 in both cases.
            if (type == FROM_LIST) {
                Navigation.openShortVideoDetails(videoId, String.valueOf(dynamicId), 1, 2, bundle);
            } else {
                Navigation.openShortVideoDetails(videoId, String.valueOf(dynamicId), 2, 2, bundle);
            }
        }
    }

    private void share(ShortVideoModel model) {
        if (GuestJudgeUtils.isGuest(activity)) {
            return;
        }

    }

    /*点赞*/
    private void togglePraise(long videoId, long dynamicId, final int position) {
        // A positive videoId uses the video like endpoint; otherwise the dynamicId is praised as a
        // target.
        if (videoId > 0) {
            ShortVideoCMD.likeShortVideo(videoId, new BaseObserver() {
                @Override
                public void onSuccess(Object o) {
                    onPraiseSuccess((ComModel) o);
                }

                public void onPraiseSuccess(ComModel model) {
                    adapter.praiseItem(position);

                    ShortVideoSensorModel sensorModel = new ShortVideoSensorModel();
                    sensorModel.setCreatorId(videoList.get(position).getUserId() + "");
                    sensorModel.setCreatorName(videoList.get(position).getNick());
                    sensorModel.setSource("短视频列表页");
                    ShortVideoSensorsManager.reportLikeVideo(sensorModel);
                }

                @Override
                public void onRequestError(Throwable e) {
                    // Error code 2001 still applies the praise locally, and every failure shows
                    // the error message.
                    if (((ApiException) e).getCode() == 2001) {
                        adapter.praiseItem(position);
                    }
                    ToastUtils.showToast("#4A4A4A", "#FFFFFF", 48, 0, UIUtils.dp2px(68.0F), e.getMessage());
                }
            });
        } else {
            HomePageCMD.praiseTarget("1", String.valueOf(dynamicId), new BaseObserver() {
                @Override
                public void onSuccess(Object o) {
                    onTopicPraiseSuccess((TopicSupportModel) o);
                }

                public void onTopicPraiseSuccess(TopicSupportModel model) {
                    adapter.praiseItem(position);
                    ShortVideoSensorModel sensorModel = new ShortVideoSensorModel();
                    sensorModel.setCreatorId(videoList.get(position).getUserId() + "");
                    sensorModel.setCreatorName(videoList.get(position).getNick());
                    sensorModel.setSource("短视频列表页");
                    ShortVideoSensorsManager.reportLikeVideo(sensorModel);
                }

                @Override
                public void onRequestError(Throwable e) {
                    // Same rule as the video branch: code 2001 still applies the praise locally.
                    if (((ApiException) e).getCode() == 2001) {
                        adapter.praiseItem(position);
                    }
                    ToastUtils.showToast("#4A4A4A", "#FFFFFF", 48, 0, UIUtils.dp2px(68.0F), e.getMessage());
                }
            });
        }
    }

    /*震动指定时长(ms)*/
    private void vibrate(long duration) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The null check covers devices that do not return a vibrator service.
        if (vibrator != null) {
            vibrator.vibrate(duration);
        }
    }

    /**
     * resumePlay
     */
    public void resumeVideo(final int position) {
        // Does nothing until the first list load has completed.
        if (!dataLoaded) {
            return;
        }
        // Playback is only dispatched while this activity is in the foreground.
        if (ActivityUtils.getCurrentActivity() instanceof VideoImmersionPlayListActivity) {
            adapter.dispatchPlaybackEvent(position);
        }

        binding.recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            }
        });

        binding.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1006 needs result 1007 and request 1005 needs result 1006. Both re-attach the
        // current item's player view; then, unless it is already playing, it plays the current URL
        // or pauses, depending on the returned state (default true).
        switch (requestCode) {
            case 1006:
                if (resultCode == 1007) {
                    if (data == null) {
                        return;
                    }
                    boolean state = data.getBooleanExtra("extra_videoplay_state", true);
                    MpVideoPlayerView mpVideoPlayer = (MpVideoPlayerView) adapter.getViewByPosition(currentPosition, R.id.view_mpvideo_player);
                    if (mpVideoPlayer != null) {
                        VideoPlayerManager.getInstance().attachPlayerView(mpVideoPlayer);
                        if (VideoPlayerManager.getInstance().isPlaying()) {
                            return;
                        }
                        if (state) {
                            VideoPlayerManager.getInstance().play(VideoPlayerManager.getInstance().getCurrentUrl());
                        } else {
                            VideoPlayerManager.getInstance().pause();
                        }
                    }
                }
                break;
            case 1005:
                // Here data is checked before the result code, the reverse of the 1006 case.
                if (data == null) {
                    return;
                }
                if (resultCode == 1006) {
                    boolean state = data.getBooleanExtra("extra_videoplay_state", true);
                    MpVideoPlayerView mpVideoPlayer = (MpVideoPlayerView) adapter.getViewByPosition(currentPosition, R.id.view_mpvideo_player);
                    if (mpVideoPlayer != null) {
                        VideoPlayerManager.getInstance().attachPlayerView(mpVideoPlayer);
                        if (VideoPlayerManager.getInstance().isPlaying()) {
                            return;
                        }
                        if (state) {
                            VideoPlayerManager.getInstance().play(VideoPlayerManager.getInstance().getCurrentUrl());
                        } else {
                            VideoPlayerManager.getInstance().pause();
                        }
                    }
                }
                break;
            case 9876:
                // Resets the player and allows playback, then attaches and plays each item with
                // status 1.
                VideoPlayerManager.getInstance().reset();
                VideoPlayerManager.getInstance().setCanPlay(true);
                // changeHighLight and the scroll listener clear the old item's status, so this is
                // expected to find the current item.
                for (int i = 0; i < videoList.size(); i++) {
                    if (videoList.get(i).getPlayerStatus() == 1) {
                        MpVideoPlayerView mpVideoPlayer = (MpVideoPlayerView) adapter.getViewByPosition(i, R.id.view_mpvideo_player);
                        VideoPlayerManager.getInstance().attachPlayerView(mpVideoPlayer);
                        VideoPlayerManager.getInstance().play(videoList.get(i).getVideoUrl());
                    }
                }
                break;
            default:
                break;
        }
    }

    public void onResume() {
        // Restores isActive, turns off background play, leaves full screen and sends the browse
        // reports.
        this.isActive = true;
        VideoPlayerManager.getInstance().setPlayInBackground(false);
        if (VideoPlayerManager.getInstance().getPlayerView() != null) {
            VideoPlayerManager.getInstance().getPlayerView().setFullScreen(false);
        }
        ShortVideoSensorsManager.reportLeaveListSimple();
        ShortVideoSensorsManager.reportBrowseList();
    }

    public void onPause() {
        // Sends the detailed leave report each time the screen pauses.
        ShortVideoSensorsManager.reportLeaveListDetailed();
    }

    public void pausePlayback() {
        // Skips pauseOnLeave while another screen has taken over the player.
        if (isActive) {
           VideoPlayerManager.getInstance().pauseOnLeave();
        }
    }

    private void reportShortVideo(ShortVideoModel videoModel, String from) {
        // A null model is ignored. The from argument is sent as the share type.
        if (videoModel != null) {
            ShortVideoSensorModel model = new ShortVideoSensorModel();
            model.setCreatorId(String.valueOf(videoModel.getUserId()));
            model.setCreatorName(videoModel.getNick());
            model.setShareType(from);
            ShortVideoSensorsManager.reportShareVideo(model);
        }
    }
}
