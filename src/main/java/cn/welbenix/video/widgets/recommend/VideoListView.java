/*
 * A vertically paged video feed: a RecyclerView paged by PagerLayoutManager inside a
 * SwipeRefreshLayout, with one shared player view (a TextureView in playerContainer) that is moved
 * into whichever page is current. Pager callbacks drive playback: onPageSelected records
 * currentPosition, may request more data, and calls startPlay, which re-parents the player view
 * and plays or defers. onPageReleased stops the player, prepares neighbouring sources and resets
 * the old page. The fields paused, pendingPlay and manuallyPaused decide whether host lifecycle
 * calls or taps resume playback, and firstFrameShown gates the progress timer. setAdapter must run
 * before any data or page method, because they all read the adapter's data.
 */
package cn.welbenix.video.widgets.recommend;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.utils.L;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.video.R;
import cn.welbenix.video.adapter.recommend.BaseVideoListAdapter;
import cn.welbenix.video.event.RecommendUserRefreshEvent;
import cn.welbenix.video.helper.recommend.videolist.PagerLayoutManager;
import cn.welbenix.video.helper.recommend.videolist.VideoQuickPlayer;
import cn.welbenix.video.helper.recommend.videolist.VideoVodParam;
import cn.welbenix.video.interfaces.recommend.IVideoSourceModel;
import cn.welbenix.video.model.recommend.Video;
import cn.welbenix.video.widgets.swipeRefresh.SwipeRefreshLayout;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频列表
 */

public class VideoListView extends FrameLayout implements IAliyunVodPlayer.OnLoadingListener {

    /**
     * Created by startProgressTimer and cancelled and nulled by stopProgressTimer.
     */
    protected ProgressTimerTask progressTimerTask;
    protected Timer progressTimer;
    /**
     * Runs on the Timer's background thread, so it posts each tick to the view's UI thread before
     * reading the player and touching the progress bar.
     */
    public class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            VideoListView.this.post(new Runnable() {
                @Override
                public void run() {
                    // 若first frame未显示出画面，则跳过不进行进度显示
                    if (firstFrameShown) {
                        // stopProgressTimer clears firstFrameShown, so a tick posted just before a
                        // stop does nothing.
                        long position = player.getCurrentPosition();
                        long duration = player.getDuration();

                        // The multiply happens in long before the cast, and a zero duration
                        // becomes 1 to avoid dividing by zero; e.g. position 4500, duration 18000
                        // gives 450000 / 18000 = 25.
                        int progress = (int) (100 * position / (duration == 0 ? 1 : duration));
                        // The logged currentPosition is the list index of the playing page, not
                        // the playback position.
                        L.error("Progress", "progress         " + currentPosition + "position    " + progress);
                        updateProgress(progress, position, duration);
                    }
                    ;

                }
            });
        }
    }

    /**
     * Index of the page that owns the player, or -1 after that page was released; setting it does
     * not move the player.
     */
    public int getmCurrentPosition() {
        return currentPosition;
    }

    public void setmCurrentPosition(int mCurrentPosition) {
        this.currentPosition = mCurrentPosition;
    }

    public RecyclerView getRecycler() {
        return recycler;
    }

    public void setRecycler(RecyclerView recycler) {
        this.recycler = recycler;
    }

    public SwipeRefreshLayout getRefreshView() {
        return refreshView;
    }

    public void setRefreshView(SwipeRefreshLayout refreshView) {
        this.refreshView = refreshView;
    }

    public VideoPlayView.onPagePushingNewVideoReadListener getOnPagePushingNewVideoReadListener() {
        return onPagePushingNewVideoReadListener;
    }

    public void setOnPagePushingNewVideoReadListener(VideoPlayView.onPagePushingNewVideoReadListener onPagePushingNewVideoReadListener) {
        this.onPagePushingNewVideoReadListener = onPagePushingNewVideoReadListener;
    }

    public VideoPlayView.onPageSelectedListener getOnPageSelected() {
        return onPageSelected;
    }

    public void setOnPageSelected(VideoPlayView.onPageSelectedListener onPageSelected) {
        this.onPageSelected = onPageSelected;
    }

    public boolean isRefreshEnabled() {
        return mRefreshEnabled;
    }


    /**
     * Only stores the flag; refreshView.setEnabled reads it just once, in initRecyclerView.
     */
    public void setCanEnableRefresh(boolean canEnableRefresh) {
        this.mRefreshEnabled = canEnableRefresh;
    }

    private Context context;
    /**
     * onPageSelected asks for more data once fewer than this many items remain from the selected
     * index.
     */
    private static final int LOAD_MORE_THRESHOLD = 5;
    private static final String TAG = "VideoQuickPlayer";

    private TextureView textureView;
    private View playerContainer;
    private ImageView playIcon;
    private PagerLayoutManager layoutManager;
    private VideoQuickPlayer player;
    private BaseVideoListAdapter adapter;

    private RecyclerView recycler;
    private SwipeRefreshLayout refreshView;

    /**
     * Clamped to 3..10 by setPlayerCount; onPageReleased prepares playerCount - 1 sources beyond
     * the released page.
     */
    private int playerCount = 3; // 前后总共准备几个视频源
    /**
     * Set by the first-frame and completion listeners, cleared by stopProgressTimer; progress
     * ticks are skipped while false.
     */
    private boolean firstFrameShown = false;
    private boolean mRefreshEnabled = true;

    /**
     * Starts at 0 and is -1 between a page release and the next selection.
     */
    private int currentPosition;

    /**
     * Set when a load-more request goes out and cleared by refreshVideoList or appendVideoList, so
     * at most one request is in flight.
     */
    private boolean isLoadingMore; // 是否处于加载更多状态中
    private boolean noMoreVideos;  // 是否已经没有更多了

    private boolean paused; // 页面是否处于paused状态
    private boolean pendingPlay = false; // 当前视频是否在pending状态，意思是prepare了但是没播放，等待中
    private boolean manuallyPaused = false; // 当前视频是否被用户手动暂停了
    /**
     * When true, the first attached page routes through onPageSelected(scrollTarget) instead of
     * playing index 0; removeVideo also writes scrollTarget.
     */
    private boolean scrollToPositionEnabled = false; //是否平滑滚动到指定位置
    private int scrollTarget = 0;
    private VideoPlayView.onPageSelectedListener onPageSelected;
    private VideoPlayView.onPagePushingNewVideoReadListener onPagePushingNewVideoReadListener;

    /**
     * Starts as an empty list and, after setAdapter, refers to whatever adapter.getData() returns,
     * so prepareVideo, startPlay and resume read the adapter's data.
     */
    private List<IVideoSourceModel> videoList;

    private GestureDetector gestureDetector;
    private OnDoubleTapClick doubleTapClickListener;
    private OnRefreshDataListener refreshDataListener;
    private IAliyunVodPlayer.OnLoadingListener loadingListener;
    private IAliyunVodPlayer.OnTimeExpiredErrorListener timeExpiredErrorListener;

    /**
     * Builds the player view and player first, then inflates the list layout into this view and
     * installs the pager listener that drives playback.
     */
    public VideoListView(@NonNull Context context) {
        super(context);
        this.context = context;

        initPlayer();
        initRecyclerView();
    }

    public VideoListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initPlayer();
        initRecyclerView();
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {

        // Inflated without a parent; startPlay adds it to the current holder's container and
        // onPageReleased removes it again.
        playerContainer = View.inflate(getContext(), R.layout.view_list_video, null);
        textureView = (TextureView) playerContainer.findViewById(R.id.texture_view_video);
        playIcon = (ImageView) playerContainer.findViewById(R.id.iv_play_icon);
        // A single tap is reported only after the double-tap timeout, so a double tap never also
        // toggles play; onDown returns true so the detector keeps receiving the rest of the
        // gesture.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                togglePlay();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapClickListener != null) {
                    doubleTapClickListener.onDoubleTap(getCurrentHolder());
                }
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });

        playerContainer.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        // The player renders into the surface once the TextureView has one; on destroy the surface
        // is released here, and returning true tells TextureView no more rendering goes into it.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                player.setSurface(surface,textureView);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                surface.release();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });

        player = new VideoQuickPlayer(getContext());
        // On the first frame the current page's cover is hidden, the external loading state ends,
        // and progress ticks begin.
        player.setOnFirstFrameShowedListener(new VideoQuickPlayer.OnPlayerFirstFrameShowedListener() {
            @Override
            public void onFirstFrameShowed() {
                BaseVideoListAdapter.BaseHolder holder = getCurrentHolder();
                if (holder != null) {
                    holder.getCoverView().setVisibility(GONE);
                }
                if (loadingListener != null) {
                    loadingListener.onLoadEnd();
                }
                firstFrameShown = true;
                startProgressTimer();
            }
        });
        // Mirrors buffering on the current page's secondary progress: 0 at load start, the
        // reported percent while loading, 100 at the end, and forwards each event to the external
        // listener.
        player.setOnLoadingListener(new IAliyunVodPlayer.OnLoadingListener() {
            @Override
            public void onLoadStart() {
                if (loadingListener != null) {
                    loadingListener.onLoadStart();
                }
                BaseVideoListAdapter.BaseHolder holder = getCurrentHolder();
                if (holder != null) {
                    holder.getProgressBar().setSecondaryProgress(0);
                }
            }

            @Override
            public void onLoadEnd() {
                if (loadingListener != null) {
                    loadingListener.onLoadEnd();
                }
                BaseVideoListAdapter.BaseHolder holder = getCurrentHolder();
                if (holder != null && holder.getProgressBar() != null) {
                    holder.getProgressBar().setSecondaryProgress(100);
                }
            }

            @Override
            public void onLoadProgress(int i) {
                if (loadingListener != null) {
                    loadingListener.onLoadProgress(i);
                }
                BaseVideoListAdapter.BaseHolder holder = getCurrentHolder();
                if (holder != null && holder.getProgressBar() != null) {
                    holder.getProgressBar().setSecondaryProgress(i);
                }
            }
        });
        player.setOnTimeExpiredErrorListener(new IAliyunVodPlayer.OnTimeExpiredErrorListener() {
            @Override
            public void onTimeExpiredError() {
                if (timeExpiredErrorListener != null) {
                    timeExpiredErrorListener.onTimeExpiredError();
                }
            }
        });

        // On a player error only the external loading indicator is ended.
        player.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int i, int i1, String s) {
                getCurrentHolder();
                if (loadingListener != null) {
                    loadingListener.onLoadEnd();
                }
            }
        });
        // Setting the flag on completion keeps progress ticks from being skipped after the clip
        // ends.
        player.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                firstFrameShown = true;
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        videoList = new ArrayList<>();

        // attachToRoot is true, so the returned view is this view and both children are found
        // inside it.
        View layout = LayoutInflater.from(context).inflate(R.layout.view_video_list, this, true);
        recycler = (RecyclerView) layout.findViewById(R.id.rv_video_list);
        recycler.setHasFixedSize(true);

        refreshView = (SwipeRefreshLayout) layout.findViewById(R.id.refresh_view);
        // Pull-to-refresh is forwarded to refreshDataListener; refreshVideoList stops the spinner
        // once new data arrives.
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshDataListener != null) {
                    refreshDataListener.onRefresh();
                }
            }
        });
        // mRefreshEnabled still holds its initial true here, so refresh always starts enabled.
        refreshView.setEnabled(mRefreshEnabled);

        recycler.setHasFixedSize(true);

        // The pager layout manager snaps one item per page, and its listener (initPagerListener)
        // drives playback.
        layoutManager = new PagerLayoutManager(context);
        layoutManager.setItemPrefetchEnabled(true);

        recycler.setLayoutManager(layoutManager);

        initPagerListener();
    }

    /**
     * 设置播放出错监听
     *
     * @param timeExpiredErrorListener
     */
    public void setTimeExpiredErrorListener(IAliyunVodPlayer.OnTimeExpiredErrorListener timeExpiredErrorListener) {
        this.timeExpiredErrorListener = timeExpiredErrorListener;
    }

    /**
     * 准备视频资源
     *
     * @param position 视频的下标 负数或者超界都是无效的
     */
    private void prepareVideo(int position) {
        Log.e("VideoQuickPlayer", "prepareVideo" + position);

        // Out-of-range indices are ignored, so the prepare loops in onPageReleased may run past
        // either end of the list.
        if (position >= 0 && position < videoList.size()) {
            IVideoSourceModel videoSourceModel = videoList.get(position);
            player.prepare(videoSourceModel);
        }
    }

    /**
     * 请求加载更多视频
     */
    private void requestLoadMore() {
        // The answer is expected through appendVideoList, which clears isLoadingMore.
        if (refreshDataListener != null) {
            refreshDataListener.onLoadMore();
        }
    }

    /**
     * 刷新列表
     *
     * @param videos
     * @param firstLoad
     */
    public void refreshVideoList(List<IVideoSourceModel> videos, boolean firstLoad) {
        // Replaces the adapter data, so setAdapter must have been called; resetting noMoreVideos
        // and isLoadingMore lets paging start over.
        adapter.setData(videos);

        if (firstLoad)
            recycler.scrollToPosition(0);

        // Stops the pull spinner started by a refresh.
        if (refreshView != null)
            if (refreshView.isRefreshing())
                refreshView.setRefreshing(false);

        noMoreVideos = false;
        isLoadingMore = false;
    }

    /**
     * 追加列表
     *
     * @param videos
     */
    public void appendVideoList(List<IVideoSourceModel> videos) {
        // A page shorter than PAGE_SIZE, an empty page or null sets noMoreVideos, which
        // onPageSelected uses to show the end toast on the last item.
        isLoadingMore = false;
        if (videos != null && videos.size() >= VideoVodParam.PAGE_SIZE) {
            noMoreVideos = false;
        } else {
            noMoreVideos = true;
        }
        if (adapter != null) {
            adapter.addData(videos);
        }
    }

    /**
     * 在当前视频之后的第二个位置插入一个视频对象
     *
     * @param model
     */
    public void insertVideo(Video model) {
        // Inserts only when the target index is inside the list; e.g. current 3 with 6 items
        // inserts at 5, but with 5 items nothing is added.
        if (this.currentPosition + 2 < adapter.getData().size()) {
            adapter.getData().add(currentPosition + 2, model);
            adapter.notifyItemInserted(currentPosition + 2);
        }
    }

    /**
     * These callbacks only forward to loadingListener; the player reports to its own listener set
     * in initPlayer.
     */
    @Override
    public void onLoadStart() {
        if (loadingListener != null) {
            loadingListener.onLoadStart();
        }
    }

    @Override
    public void onLoadEnd() {
        if (loadingListener != null) {
            loadingListener.onLoadEnd();
        }
    }

    @Override
    public void onLoadProgress(int percent) {
        if (loadingListener != null) {
            loadingListener.onLoadProgress(percent);
        }
    }

    /**
     * 设置加载监听
     *
     * @param loadingListener
     */
    public void setLoadingListener(IAliyunVodPlayer.OnLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * 刷新数据监听
     *
     * @param refreshDataListener
     */
    public void setOnRefreshDataListener(OnRefreshDataListener refreshDataListener) {
        this.refreshDataListener = refreshDataListener;
    }

    /**
     * Stops the progress timer and releases the player when the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopProgressTimer();
        player.release();
    }

    /**
     * If startPlay ran while the page was paused, the current video is played from the start.
     * Otherwise the paused video resumes, unless the user paused it by tap.
     */
    public void resume() {
        paused = false;
        playIcon.setVisibility(manuallyPaused ? VISIBLE : GONE);
        if (pendingPlay) {
            pendingPlay = false;
            // currentPosition must be a valid index here, which startPlay ensured when it set
            // pendingPlay.
            IVideoSourceModel videoSourceModel = videoList.get(currentPosition);
            player.play(videoSourceModel);

        } else if (!manuallyPaused) {
            player.resume();
        }
    }

    /**
     * Marks the page paused so a startPlay meanwhile only sets pendingPlay; manuallyPaused is left
     * untouched so resume can tell a tap pause from a lifecycle pause.
     */
    public void pause() {
        paused = true;
        playIcon.setVisibility(VISIBLE);
        player.pause();
    }

    /**
     * Flips the tap pause state regardless of the paused field.
     */
    public void togglePlay() {
        if (manuallyPaused) {
            manuallyPaused = false;
            playIcon.setVisibility(GONE);
            player.resume();
        } else {
            manuallyPaused = true;
            playIcon.setVisibility(View.VISIBLE);
            player.pause();
        }
    }

    /**
     * 设置预加载播放器的个数，不可低于3个
     *
     * @param count
     */
    public void setPlayerCount(int count) {
        // Clamped to 3..10: 1 becomes 3, 12 becomes 10, 5 stays 5; the value is also passed on to
        // the player.
        if (count < 3)
            playerCount = 3;
        else if (count > 10)
            playerCount = 10;
        else
            playerCount = count;

        player.setPlayerCount(playerCount);
    }

    /**
     * 是否平滑滚动到指定位置
     *
     * @return
     */
    public boolean isScrollToPositionEnabled() {
        return scrollToPositionEnabled;
    }

    /**
     * 设置是否平滑滚动到指定位置
     */
    public void setScrollToPosition(boolean enabled) {
        // Overloaded with setScrollToPosition(int): this one turns the jump on, the other sets its
        // target.
        this.scrollToPositionEnabled = enabled;
    }

    /**
     * 获取滚动到的指定位置
     *
     * @return
     */
    public int getScrollToPosition() {
        return scrollTarget;
    }

    /**
     * 设置滚动到指定位置
     */
    public void setScrollToPosition(int position) {
        this.scrollTarget = position;
    }


    /**
     * 初始化上下滑监听器
     */
    private void initPagerListener() {
        layoutManager.setOnViewPagerListener((new PagerLayoutManager.OnViewPagerListener() {
            @Override
            public void onFirstChildAttached() {
                // Without a jump target, index 0 plays directly; otherwise selection goes through
                // onPageSelected, which also fires the external callbacks and the load-more check.
                if (!scrollToPositionEnabled) {
                    startPlay(0);
                    currentPosition = 0;
                } else {
                    VideoListView.this.onPageSelected(scrollTarget);
                }
            }

            @Override
            public void onPageReleased(boolean isNext, int position) {
                L.error(TAG, "onPageRelease" + position);
                // Only the page that currently owns the player is torn down; releases of other
                // pages are ignored.
                if (currentPosition == position) {
                    // The player view is detached so startPlay can add it to the next holder.
                    ViewParent parent = playerContainer.getParent();
                    if (parent != null && parent instanceof FrameLayout) {
                        ((FrameLayout) parent).removeView(playerContainer);
                    }
                    Log.d(TAG, "stop" + position);
                    player.stop();

                    // 准备新的视频源
                    if (isNext) {
                        // Moving forward from position 4 with playerCount 3 prepares 5 and 6;
                        // moving back prepares 3 and 2. prepareVideo skips indices outside the
                        // list.
                        for (int i = 1; i < playerCount; i++) {
                            prepareVideo(position + i);
                        }
                    } else {
                        for (int i = 1; i < playerCount; i++) {
                            prepareVideo(position - i);
                        }
                    }

                    // The released page shows its cover again and both bars go back to 0, so it
                    // looks unplayed when scrolled back to.
                    BaseVideoListAdapter.BaseHolder holder = (BaseVideoListAdapter.BaseHolder) recycler.findViewHolderForLayoutPosition(position);
                    if (holder != null) {
                        holder.getCoverView().setVisibility(VISIBLE);
                        holder.getProgressBar().setProgress(0);
                        holder.getProgressBar().setSecondaryProgress(0);
                    }
                    // -1 matches no index, so the next onPageSelected never takes its early
                    // return, even for the same page.
                    currentPosition = -1;
                    stopProgressTimer();
                }
            }

            // Pager selections go to the public onPageSelected, which also exposes the position to
            // listeners.
            @Override
            public void onPageSelected(int position, boolean isNext) {
                /**********************************对外暴露回调函数**********************************/
                //此处添加获取当前滑动到的视频position
                VideoListView.this.onPageSelected(position);
            }
        }));
    }

    /**
     * 页面播放回调
     *
     * @param position
     */
    public void onPageSelected(int position) {
        // Indices at or past the end are ignored.
        if (position >= videoList.size())
            return;

        Log.e(TAG, "onPageSelected" + position);

        //单个视频页面数据
        if (null != onPageSelected) {
            // The page callback fires only for items that are Video instances.
            IVideoSourceModel videoSourceModel = videoList.get(position);
            if (videoSourceModel instanceof Video)
                onPageSelected.onPageSelected((Video) videoSourceModel);
        }

        // The new-video callback fires only from the second item on, so index 0 never reports.
        if (null != onPagePushingNewVideoReadListener && position >= 1) {

            IVideoSourceModel videoSourceModel = videoList.get(position);
            if (videoSourceModel instanceof Video)
                onPagePushingNewVideoReadListener.onNewVideoPushed((Video) videoSourceModel);
        }

        // The callbacks above still fire when the current page is selected again; only playback
        // and load-more are skipped.
        if (currentPosition == position) {
            Log.e(TAG, "mCurrentPosition == position");
            return;
        }
        currentPosition = position;


        // With 20 items and position 16, 20 - 16 = 4 is below 5, so one load-more request goes
        // out.
        final int totalCount = adapter.getItemCount();
        final int lastPosition = totalCount - position;
        if (lastPosition < LOAD_MORE_THRESHOLD && !isLoadingMore) {
            isLoadingMore = true;
            requestLoadMore();
        }
        // The end toast appears only on the last item after a short page set noMoreVideos.
        boolean isLast = (totalCount == position + 1);
        if (isLast && noMoreVideos) {
            UIUtils.showToast("视频被看光光了！");
        }

        startPlay(position);
    }

    /**
     * 开始播放指定位置的视频
     *
     * @param position 视频的下标
     */
    public void startPlay(int position) {
        // Playing a page clears any tap pause and hides the play icon.
        IVideoSourceModel videoSourceModel = videoList.get(position);
        Log.e(TAG, "startPlay" + position);
        playIcon.setVisibility(GONE);
        manuallyPaused = false;
        BaseVideoListAdapter.BaseHolder holder = (BaseVideoListAdapter.BaseHolder) recycler.findViewHolderForLayoutPosition(position);
        ViewParent parent = playerContainer.getParent();
        if (parent != null && parent instanceof FrameLayout) {
            ((ViewGroup) parent).removeView(playerContainer);
        }
        // Added at child index 0 so the holder's other views draw above the video; if the holder
        // is not laid out yet the player view stays detached and playback still starts.
        if (holder != null) {
            holder.getContainer().addView(playerContainer, 0);
        }
        // While paused, playback waits in pendingPlay until resume.
        if (!paused) {
            player.play(videoSourceModel);

        } else {
            pendingPlay = true;
        }
    }

    public OnDoubleTapClick getOnDoubleTapClick(){
        return doubleTapClickListener;
    }

    /**
     * 设置监听器
     *
     * @param listener 双击监听器
     */
    public void setOnDoubleTapClick(OnDoubleTapClick listener) {
        this.doubleTapClickListener = listener;
    }

    /**
     * 处理进度
     */
    public void startProgressTimer() {
        // First tick after 200 ms, then every 100 ms, each on a new Timer thread.
        progressTimer = new Timer();
        progressTimerTask = new ProgressTimerTask();
        progressTimer.schedule(progressTimerTask, 200, 100);
    }

    /**
     * 停止进度
     */
    public void stopProgressTimer() {
        // Clearing firstFrameShown here also makes ticks already queued on the UI thread do
        // nothing.
        firstFrameShown = false;
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTimerTask != null) {
            progressTimerTask.cancel();
            progressTimerTask = null;
        }
    }

    /**
     * 更新灰色的进度条
     *
     * @param progress
     * @param currentPosition
     * @param duration
     */
    public void updateProgress(int progress, long currentPosition, long duration) {
        BaseVideoListAdapter.BaseHolder holder = getCurrentHolder();
        if (holder == null) {
            return;
        }

        // A progress of 0 is skipped, so early ticks leave the bar unchanged; onPageReleased
        // resets it.
        if (progress != 0) {
            holder.getProgressBar().setProgress(progress);
        }
    }


    private BaseVideoListAdapter.BaseHolder getCurrentHolder() {
        // Returns null when currentPosition is -1 or that page is not laid out.
        BaseVideoListAdapter.BaseHolder holder = (BaseVideoListAdapter.BaseHolder) recycler.findViewHolderForLayoutPosition(currentPosition);
        return holder;
    }

    /**
     * 删除列表中的一个视频对象，并自动滚动到下一个视频
     *
     * @param model
     */
    public void removeVideo(Video model) {
        // Removes the item at currentPosition, not a lookup of the given model.
        if (this.currentPosition >= adapter.getData().size()) {
            return;
        }
        adapter.getData().remove(currentPosition);

        // Current 3 scrolls to 2; current 0 with items left stays at 0, now holding the next item;
        // an empty list finishes the top activity.
        if (this.currentPosition >= 1) {
            this.scrollTarget = currentPosition - 1;
            recycler.scrollToPosition(scrollTarget);
            adapter.notifyDataSetChanged();
        } else {
            if (adapter.getData().size() > 0) {
                this.scrollTarget = currentPosition;
                recycler.scrollToPosition(scrollTarget);
                adapter.notifyDataSetChanged();
            } else {//该视频列表只存在当前被选中视频
                BaseConfig.getTopActivity().finish();
            }
        }

    }

    /**
     * 双击监听器
     */
    public interface OnDoubleTapClick {
        void onDoubleTap(BaseVideoListAdapter.BaseHolder holder);
    }

    /**
     * 刷新数据监听
     */
    public interface OnRefreshDataListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * 处理关注状态及评论数更新
     *
     * @param hadAttentionEvent
     * @param commentNumE
     */
    public void handleUserRefreshEvent(RecommendUserRefreshEvent hadAttentionEvent, TextView commentNumE) {

        // A follow event updates only the current video whose user id, as a string, matches; a
        // followed user keeps the icon visible at alpha 0, an unfollowed one shows the add icon
        // fully opaque.
        if (hadAttentionEvent.getType() == RecommendUserRefreshEvent.TYPE_FOCUS) {

            // The item at currentPosition must be a Video and currentPosition a valid index.
            Video video = (Video) adapter.getData().get(currentPosition);
            if (video != null) {
                if (String.valueOf(video.getUserId()).equals(hadAttentionEvent.getUserId())) {
                    if (hadAttentionEvent.isFocus()) {
                        video.setIsFocus(1);
                        getCurrentHolder().getFocusView().setVisibility(VISIBLE);
                        getCurrentHolder().getFocusView().setAlpha(0);
                        getCurrentHolder().getFocusView().setImageResource(R.drawable.ic_recommend_already_attention);
                    } else {
                        video.setIsFocus(0);
                        getCurrentHolder().getFocusView().setVisibility(VISIBLE);
                        getCurrentHolder().getFocusView().setImageResource(R.drawable.ic_recommend_add_attention);
                        getCurrentHolder().getFocusView().setAlpha(1.0F);
                    }
                }
            }
        } else if (hadAttentionEvent.getVideoId() != 0) {

            // A comment event needs the text view, a laid-out current page and a matching video
            // id; it then adds or subtracts one comment and shows the new count.
            if (commentNumE == null) return;

            if (getCurrentHolder() == null) {
                return;
            }

            if (getCurrentHolder().getVideo().getVideoId() != hadAttentionEvent.getVideoId()) {
                return;
            }

            if (hadAttentionEvent.isCommentAdded()) {

                //单播或者直播评论
                getCurrentHolder().getVideo().setCommentNum(getCurrentHolder().getVideo().getCommentNum() + 1);
            } else {

                //单播或者直播被删除
                getCurrentHolder().getVideo().setCommentNum(getCurrentHolder().getVideo().getCommentNum() - 1);
            }
            //直播更新评论数
            commentNumE.setText(String.valueOf(getCurrentHolder().getVideo().getCommentNum()));
        }

    }

    /**
     * Must run before any data method; it also points videoList at the adapter's data so both read
     * the same list.
     */
    public void setAdapter(BaseVideoListAdapter adapter) {
        this.adapter = adapter;
        recycler.setAdapter(adapter);
        videoList = adapter.getData();
    }
}
