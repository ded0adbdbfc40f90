/*
 * Stacks, over a black background, a TextureView for the picture, a full-size gesture layer, a
 * tips layer, a centered pause image and a fullscreen label in the bottom-end corner; children
 * added later draw on top. Playback itself lives in the VideoPlayerManager singleton: startPlay
 * attaches this view and plays the manager's current URL, and the manager then calls the
 * package-private onPlayer methods, which switch tips and the pause image and notify outside
 * listeners. The surface reaches the manager only while this view is attached, either when the
 * texture appears or at attach time.
 */
package cn.welbenix.video.widgets.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * description：列表里的视频播放控件。画面、加载/错误/重播提示、暂停图、手势层和全屏按钮；
 * 播放本身由 VideoPlayerManager 完成，只有当前 attach 的控件收到播放回调。
 */
public class MpVideoPlayerView extends FrameLayout {

    public interface OnAutoPlayListener {
        void onAutoPlayStart();
    }

    public interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        void onError(int what, String errorInfo);
    }

    public interface OnCurrentPositionListener {
        void onCurrentPosition(int currentPosition);
    }

    public interface OnDoubleClickListener {
        void onDoubleClick();
    }

    public interface OnScreenJumpClickListener {
        void onScreenJumpClick();
    }

    private TextureView textureView;
    /**
     * Created when the texture becomes available and released when it is destroyed. It is null
     * outside that window, so attaching then hands the manager a null surface.
     */
    private Surface surface;
    private MpTipsView tipsView;
    private MpPauseView pauseView;
    private TextView screenJumpView;

    private OnAutoPlayListener autoPlayListener;
    private OnFirstFrameStartListener firstFrameStartListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnCurrentPositionListener currentPositionListener;
    private OnDoubleClickListener doubleClickListener;
    private OnScreenJumpClickListener screenJumpClickListener;

    private MpScreenMode screenMode = MpScreenMode.Small;

    public MpVideoPlayerView(Context context) {
        super(context);
        initView();
    }

    public MpVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MpVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // If this view is already attached when the texture arrives, the manager gets the
                // surface now; otherwise attachPlayerView fetches it later through getSurface.
                surface = new Surface(surfaceTexture);
                if (isAttachedPlayer()) {
                    VideoPlayerManager.getInstance().setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // The manager drops the surface before it is released, so it does not keep a
                // released surface.
                if (isAttachedPlayer()) {
                    VideoPlayerManager.getInstance().setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture, since nothing
                // here keeps using it.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        // Added first, so the picture sits beneath every overlay.
        addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 单击暂停/继续，双击交给监听
        MpGestureView gestureView = new MpGestureView(getContext());
        gestureView.setGestureListener(new MpGestureView.GestureListener() {
            @Override
            public void onSingleTap() {
                // A detached view ignores single taps; it only becomes attached through startPlay,
                // for example from the pause image or the retry and replay tips.
                if (!isAttachedPlayer()) {
                    return;
                }
                if (VideoPlayerManager.getInstance().isPlaying()) {
                    VideoPlayerManager.getInstance().pause();
                } else {
                    // Passing fromUser as true sets canPlay in the manager, so a resume by tap
                    // works even after auto-play was switched off.
                    startPlay(true);
                }
            }

            @Override
            public void onDoubleTap() {
                if (doubleClickListener != null) {
                    doubleClickListener.onDoubleClick();
                }
            }
        });
        addView(gestureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        tipsView = new MpTipsView(getContext());
        tipsView.setOnTipClickListener(new MpTipsView.OnTipClickListener() {
            @Override
            public void onRetry() {
                // Retry and replay both clear the tips and call startPlay; manager.play resumes
                // without reopening when it is still prepared on that URL, and reopens otherwise.
                tipsView.hideAll();
                startPlay(true);
            }

            @Override
            public void onReplay() {
                tipsView.hideAll();
                startPlay(true);
            }
        });
        addView(tipsView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        pauseView = new MpPauseView(getContext());
        pauseView.setOnPlayClickListener(new MpPauseView.OnPlayClickListener() {
            @Override
            public void onPlayClick() {
                startPlay(true);
            }
        });
        // Hidden until setPauseState(true), pause or refreshPlayState shows it.
        pauseView.setVisibility(GONE);
        addView(pauseView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        screenJumpView = new TextView(getContext());
        screenJumpView.setText("全屏");
        screenJumpView.setTextColor(Color.WHITE);
        // These padding values are raw pixels, used as given.
        screenJumpView.setPadding(16, 8, 16, 8);
        screenJumpView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (screenJumpClickListener != null) {
                    screenJumpClickListener.onScreenJumpClick();
                }
                // The click is reported to the analytics auto-track helper after the listener has
                // run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Stays hidden until setOnScreenJumpClickListener receives a non-null listener.
        screenJumpView.setVisibility(GONE);
        addView(screenJumpView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    private boolean isAttachedPlayer() {
        // An identity check against the manager's single attached view; every playback command
        // from this view is gated by it.
        return VideoPlayerManager.getInstance().getPlayerView() == this;
    }

    /**
     * Package-private so VideoPlayerManager can fetch the surface when it attaches this view or
     * opens a URL; the result may be null.
     */
    Surface getSurface() {
        return surface;
    }

    //---------播放器回调（VideoPlayerManager 调用）---------

    void onPlayerAttached(VideoPlayerManager manager) {
        // Clears loading or error tips left from earlier use of this view.
        tipsView.hideAll();
    }

    void onPlayerDetached() {
        // Called when another view takes over the player; hides tips and the pause image so no
        // stale state stays on this view.
        tipsView.hideAll();
        pauseView.setVisibility(GONE);
    }

    void onPlayerLoading() {
        // Loading replaces whatever was shown: the pause image and other tips are hidden before
        // the loading tip appears.
        pauseView.setVisibility(GONE);
        tipsView.hideAll();
        tipsView.showLoadingOnly();
    }

    /**
     * Called only when the manager starts a freshly prepared source on its own, not when play
     * resumes a prepared one.
     */
    void onPlayerAutoPlay() {
        if (autoPlayListener != null) {
            autoPlayListener.onAutoPlayStart();
        }
    }

    void onPlayerStarted() {
        tipsView.hideAll();
        pauseView.setVisibility(GONE);
    }

    void onPlayerFirstFrame() {
        // The first rendered frame ends loading; any other tips are left as they are.
        tipsView.hideLoadingOnly();
        if (firstFrameStartListener != null) {
            firstFrameStartListener.onFirstFrameStart();
        }
    }

    void onPlayerPosition(int position) {
        // Each progress tick, every 500 ms while playing, also clears a loading tip that is still
        // showing.
        tipsView.hideLoadingOnly();
        if (currentPositionListener != null) {
            currentPositionListener.onCurrentPosition(position);
        }
    }

    void onPlayerCompletion() {
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    void onPlayerError(int what, String errorInfo) {
        // The error tip replaces all other tips before listeners hear of the error; the tips
        // layer's retry callback then restarts through startPlay.
        tipsView.hideAll();
        tipsView.showError(errorInfo);
        if (errorListener != null) {
            errorListener.onError(what, errorInfo);
        }
    }

    void onPlayerPaused() {
        // Only the loading tip is cleared here; the pause image is driven by this view's pause and
        // setPauseState, not by the manager.
        tipsView.hideLoadingOnly();
    }

    //---------控制---------

    /**
     * 在本控件上播放管理器当前的地址
     */
    public void startPlay(boolean fromUser) {
        // For example, startPlay on a view that is not attached attaches it (the previous view
        // gets onPlayerDetached), sets canPlay if the user asked, and plays whatever URL the
        // manager last opened. If that URL is still prepared, playback resumes; otherwise it
        // reopens. This view carries no URL of its own.
        VideoPlayerManager manager = VideoPlayerManager.getInstance();
        if (!isAttachedPlayer()) {
            manager.attachPlayerView(this);
        }
        if (fromUser) {
            manager.setCanPlay(true);
        }
        manager.play(manager.getCurrentUrl());
        // The pause image is hidden at once, without waiting for the manager's start callback.
        setPauseState(false);
    }

    public void pause() {
        // A detached view leaves the manager alone and only shows its own pause image.
        if (isAttachedPlayer()) {
            VideoPlayerManager.getInstance().pause();
        }
        setPauseState(true);
    }

    /**
     * 按管理器的状态刷新提示：不是当前播放控件或没有在播放时显示暂停图
     */
    public void refreshPlayState() {
        // A detached view counts as not playing, so any view that is not attached shows the pause
        // image after a refresh.
        boolean playing = isAttachedPlayer() && VideoPlayerManager.getInstance().isPlaying();
        setPauseState(!playing);
        if (playing) {
            tipsView.hideAll();
        }
    }

    public void setPauseState(boolean paused) {
        pauseView.setVisibility(paused ? VISIBLE : GONE);
    }

    /**
     * Inverse alias of setPauseState.
     */
    public void setPlaying(boolean playing) {
        setPauseState(!playing);
    }

    public void setLoading(boolean loading) {
        if (loading) {
            tipsView.showLoadingOnly();
        } else {
            tipsView.hideLoadingOnly();
        }
    }

    public void setFullScreen(boolean fullScreen) {
        screenMode = fullScreen ? MpScreenMode.Full : MpScreenMode.Small;
    }

    //---------监听---------

    public void setAutoPlayListener(OnAutoPlayListener autoPlayListener) {
        this.autoPlayListener = autoPlayListener;
    }

    public void setFirstFrameStartListener(OnFirstFrameStartListener firstFrameStartListener) {
        this.firstFrameStartListener = firstFrameStartListener;
    }

    public void setCompletionListener(OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setErrorListener(OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setOnCurrentPositionListener(OnCurrentPositionListener currentPositionListener) {
        this.currentPositionListener = currentPositionListener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    /**
     * 设置后显示全屏按钮
     */
    public void setOnScreenJumpClickListener(OnScreenJumpClickListener screenJumpClickListener) {
        this.screenJumpClickListener = screenJumpClickListener;
        // A null listener hides the label again.
        screenJumpView.setVisibility(screenJumpClickListener == null ? GONE : VISIBLE);
    }
}
