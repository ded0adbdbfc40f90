/*
 * Holds one lazily created MediaPlayer, the current URL, and the single MpVideoPlayerView that
 * gets callbacks and supplies the Surface. play reuses the prepared player for the same URL;
 * otherwise open resets the player, sets the source and prepares it asynchronously. onPrepared
 * applies looping and any pending seek, and starts only if canPlay is true and the user has not
 * paused. While playing, a main-thread task reports the position every 500 ms; pause, stop,
 * completion, error and every open remove it. stop, reset and release clear progressively more
 * state.
 */
package cn.welbenix.video.widgets.video;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

/**
 * description：短视频列表共用的播放器（单例，基于 MediaPlayer），同一时间只播放一个地址，
 * 画面显示在 attachPlayerView 给定的 MpVideoPlayerView 上。
 */
public class VideoPlayerManager {
    private static final String TAG = "VideoPlayerManager";
    //播放进度回调间隔
    private static final int POSITION_INTERVAL = 500;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile VideoPlayerManager instance;

    private MediaPlayer mediaPlayer;
    private MpVideoPlayerView playerView;
    private String currentUrl;
    /**
     * Milliseconds to seek to once the source is prepared; 0 means play from the start.
     */
    private int pendingSeek;
    /**
     * False from each open until onPrepared, and again after an error or stop; calls that need a
     * prepared player check it.
     */
    private boolean prepared;
    private boolean looping;
    /**
     * Starts true, so a prepared source plays at once unless setCanPlay(false) was called.
     */
    private boolean canPlay = true;
    /**
     * Set by pause and cleared by play and reset; a source that finishes preparing while it is set
     * stays paused.
     */
    private boolean pausedByUser;
    private boolean playInBackground;
    /**
     * Bound to the main looper, so position callbacks reach the view on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable positionTask = new Runnable() {
        @Override
        public void run() {
            // The task re-posts itself only while the player is playing, so the loop ends on its
            // own once playback stops.
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                if (playerView != null) {
                    playerView.onPlayerPosition(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, POSITION_INTERVAL);
            }
        }
    };

    public static VideoPlayerManager getInstance() {
        if (instance == null) {
            synchronized (VideoPlayerManager.class) {
                if (instance == null) {
                    instance = new VideoPlayerManager();
                }
            }
        }
        return instance;
    }

    private VideoPlayerManager() {
    }

    public void init() {
        // Listeners are wired once per MediaPlayer; after release, the next call builds and wires
        // a fresh one.
        if (mediaPlayer != null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // Applies the stored looping flag to each newly prepared source.
                mp.setLooping(looping);
                // For example, play(url, 15000) stores 15000 in open; here the player seeks to 15
                // s and the value is cleared so it is applied only once.
                if (pendingSeek > 0) {
                    mp.seekTo(pendingSeek);
                    pendingSeek = 0;
                }
                if (canPlay && !pausedByUser) {
                    start();
                    if (playerView != null) {
                        // Only this auto-start path calls onPlayerAutoPlay; a start from play does
                        // not.
                        playerView.onPlayerAutoPlay();
                    }
                }
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Only the first rendered frame is forwarded; returning false leaves other info
                // codes unhandled.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && playerView != null) {
                    playerView.onPlayerFirstFrame();
                }
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stops progress ticks; prepared stays true, so play on the same URL starts again
                // without reopening.
                handler.removeCallbacks(positionTask);
                if (playerView != null) {
                    playerView.onPlayerCompletion();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "onError: " + what + "," + extra + " " + currentUrl);
                // Returning true marks the error as handled, so MediaPlayer does not also call
                // onCompletion; clearing prepared makes the next play reopen the URL.
                prepared = false;
                handler.removeCallbacks(positionTask);
                if (playerView != null) {
                    playerView.onPlayerError(what, "play error " + what + "," + extra);
                }
                return true;
            }
        });
    }

    /**
     * 把画面交给 view；之前的 view 不再收到回调
     */
    public void attachPlayerView(MpVideoPlayerView view) {
        init();
        // The previous view is told once. Re-attaching the same view skips onPlayerDetached but
        // still clears its tips and resets the surface.
        if (playerView != null && playerView != view) {
            playerView.onPlayerDetached();
        }
        playerView = view;
        if (view != null) {
            view.onPlayerAttached(this);
            // The new view's surface may be null if its texture is not ready; the view then sets
            // it from onSurfaceTextureAvailable.
            setSurface(view.getSurface());
        }
    }

    public MpVideoPlayerView getPlayerView() {
        return playerView;
    }

    /**
     * Package-private for MpVideoPlayerView; errors from the MediaPlayer are logged and otherwise
     * ignored.
     */
    void setSurface(Surface surface) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.setSurface(surface);
        } catch (Exception e) {
            Log.e(TAG, "setSurface: " + e.getMessage());
        }
    }

    /**
     * 打开地址并准备，准备好后在允许播放时自动开始
     */
    public void setDataSource(String url) {
        // Unlike play, this always reopens and leaves the pause flag as it is, so after a user
        // pause the new source prepares without auto-starting.
        open(url, 0);
    }

    public void play(String url) {
        play(url, 0);
    }

    /**
     * 从 progress 毫秒处播放；地址与当前相同且已准备好时直接继续
     */
    public void play(String url, int progress) {
        // Clearing the pause flag lets onPrepared auto-start a source opened below, provided
        // canPlay is true.
        pausedByUser = false;
        // For example, the same URL, already prepared, with progress 0 just calls start; a
        // different or unprepared URL is opened with progress as pendingSeek.
        if (!TextUtils.isEmpty(url) && url.equals(currentUrl) && mediaPlayer != null && prepared) {
            if (progress > 0) {
                mediaPlayer.seekTo(progress);
            }
            start();
            return;
        }
        open(url, progress);
    }

    private void open(String url, int progress) {
        init();
        // Stops ticks from the old source before its state is dropped.
        handler.removeCallbacks(positionTask);
        currentUrl = url;
        prepared = false;
        pendingSeek = progress;
        // A null or empty URL only resets the player and leaves currentUrl empty, so hasDataSource
        // turns false.
        if (TextUtils.isEmpty(url)) {
            mediaPlayer.reset();
            return;
        }
        try {
            // MediaPlayer accepts setDataSource only in its idle state, and reset returns it there
            // from any state.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            if (playerView != null) {
                // The surface is set after the source and may be null; if so, the view supplies it
                // later.
                mediaPlayer.setSurface(playerView.getSurface());
                playerView.onPlayerLoading();
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "open: " + e.getMessage());
            if (playerView != null) {
                playerView.onPlayerError(-1, e.getMessage());
            }
        }
    }

    private void start() {
        // Does nothing before preparation; onPrepared calls start itself once the source is ready.
        if (mediaPlayer == null || !prepared) {
            return;
        }
        mediaPlayer.start();
        // Removing before posting keeps a single position loop running, and its first tick fires
        // right away.
        handler.removeCallbacks(positionTask);
        handler.post(positionTask);
        if (playerView != null) {
            playerView.onPlayerStarted();
        }
    }

    /**
     * 在 view 上继续播放当前地址
     */
    public void resumeOn(MpVideoPlayerView view) {
        // Moves callbacks and the surface to view, then plays the current URL; a still-prepared
        // source simply continues.
        attachPlayerView(view);
        play(currentUrl);
    }

    public void pause() {
        // The flag is set even when nothing is playing yet, so a source still preparing will not
        // auto-start.
        pausedByUser = true;
        handler.removeCallbacks(positionTask);
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (playerView != null) {
            playerView.onPlayerPaused();
        }
    }

    /**
     * 离开页面时暂停，允许后台播放时不暂停
     */
    public void pauseOnLeave() {
        // With background playback allowed, leaving the page keeps the player and its pause flag
        // untouched.
        if (!playInBackground) {
            pause();
        }
    }

    public void setPlayInBackground(boolean playInBackground) {
        this.playInBackground = playInBackground;
    }

    /**
     * 停止播放，保留当前地址，之后 play 同一地址会重新准备
     */
    public void stop() {
        handler.removeCallbacks(positionTask);
        if (mediaPlayer != null) {
            try {
                // reset returns the player to idle while currentUrl is kept, so a later
                // play(currentUrl) fails the prepared check and reopens.
                mediaPlayer.reset();
            } catch (Exception e) {
                Log.e(TAG, "stop: " + e.getMessage());
            }
        }
        prepared = false;
        if (playerView != null) {
            // The view's paused callback only clears its loading tip.
            playerView.onPlayerPaused();
        }
    }

    /**
     * 停止并清空地址，播放器保留以便复用
     */
    public void reset() {
        stop();
        // With the URL cleared, startPlay passes null to play, which only resets the player.
        currentUrl = null;
        pendingSeek = 0;
        pausedByUser = false;
    }

    /**
     * 释放播放器，之后的播放会新建一个
     */
    public void release() {
        reset();
        if (mediaPlayer != null) {
            // The next init, triggered by play, attachPlayerView or getMediaPlayer, builds a new
            // player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        // Also false while preparing, after an error and after stop, because prepared is false in
        // those states.
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    /**
     * 返回上一页面时带回的播放状态：没有被暂停即为 true
     */
    public boolean getPlayState() {
        // Reflects only the last pause, play or reset call, not the player's real state; it is
        // true even when nothing has been opened.
        return !pausedByUser;
    }

    public boolean hasDataSource() {
        return !TextUtils.isEmpty(currentUrl);
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public MediaPlayer getMediaPlayer() {
        // Creates the player if needed, so callers never receive null.
        init();
        return mediaPlayer;
    }

    public void setLooping(boolean looping) {
        // Stored for sources prepared later and applied now to the current player.
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    /**
     * 是否允许准备好的视频自动开始
     */
    public void setCanPlay(boolean canPlay) {
        // Read only in onPrepared, so it neither starts nor stops current playback; startPlay with
        // fromUser set turns it back on.
        this.canPlay = canPlay;
    }
}
