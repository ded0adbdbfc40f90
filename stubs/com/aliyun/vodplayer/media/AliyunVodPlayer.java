// Stand-in for the Aliyun VOD player's AliyunVodPlayer (com.aliyun.vodplayer.media): the player SDK
// is distributed outside Maven Central, so it can't be the real one, and its decoder and renderer
// can't be had. Nothing is decoded or drawn: prepareAsync reports prepared, the first start reports
// loading end, and the position runs on the clock over a nominal clip length, so the app's playing
// flow (loading, completion) goes on as with a real player. No first frame is drawn, so none is
// reported and the app keeps its cover over the empty display.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

public class AliyunVodPlayer implements IAliyunVodPlayer {

    /** Nominal clip length: no decoder tells the real one. */
    public static final long NOMINAL_DURATION = 15000;
    /** Error code the SDK gives for a source it can't open. */
    public static final int ERROR_INVALID_SOURCE = 4001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Surface surface;
    private boolean prepared;
    private boolean playing;
    private boolean loadReported;
    private boolean circlePlay;
    private long position;
    private long startedAt;
    /** Counts prepares and stops, so a report posted for an earlier source is dropped. */
    private int generation;

    private OnPreparedListener preparedListener;
    private OnFirstFrameStartListener firstFrameStartListener;
    private OnLoadingListener loadingListener;
    private OnErrorListener errorListener;
    private OnCompletionListener completionListener;
    /**
     * Stored but never called: nothing here makes credentials expire, while the Aliyun SDK reports
     * expired STS credentials through this listener.
     */
    private OnTimeExpiredErrorListener timeExpiredErrorListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            if (circlePlay) {
                position = 0;
                startedAt = SystemClock.elapsedRealtime();
                handler.postDelayed(this, NOMINAL_DURATION);
            } else {
                position = NOMINAL_DURATION;
                playing = false;
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        }
    };

    public AliyunVodPlayer(Context context) {
    }

    @Override
    public void setDisplay(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void prepareAsync(AliyunVidSts vidSts) {
        // This only checks that the vid and STS fields are non-empty. The Aliyun SDK goes on to
        // request the play info from its service, so wrong values fail there rather than here.
        if (vidSts == null || TextUtils.isEmpty(vidSts.getVid()) || TextUtils.isEmpty(vidSts.getAcId())
                || TextUtils.isEmpty(vidSts.getAkSceret()) || TextUtils.isEmpty(vidSts.getSecurityToken())) {
            reportError("vid or sts credentials missing");
            return;
        }
        reportPrepared();
    }

    @Override
    public void prepareAsync(AliyunLocalSource localSource) {
        if (localSource == null) {
            reportError("no local source");
            return;
        }
        reportPrepared();
    }

    @Override
    public void prepareAsync(AliyunVidSource vidSource) {
        if (vidSource == null) {
            reportError("no vid source");
            return;
        }
        reportPrepared();
    }

    @Override
    public void prepareAsync(AliyunPlayAuth playAuth) {
        if (playAuth == null) {
            reportError("no play auth");
            return;
        }
        reportPrepared();
    }

    private void reportPrepared() {
        reset();
        final int posted = generation;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (posted != generation) {
                    return;
                }
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    private void reportError(final String message) {
        reset();
        final int posted = generation;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (posted == generation && errorListener != null) {
                    errorListener.onError(ERROR_INVALID_SOURCE, 0, message);
                }
            }
        });
    }

    private void reset() {
        generation++;
        handler.removeCallbacks(completion);
        prepared = false;
        playing = false;
        loadReported = false;
        position = 0;
    }

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.elapsedRealtime();
        // Completion fires after the rest of the nominal length. For example, paused at 6000 ms,
        // it is posted 9000 ms ahead. The Aliyun SDK instead completes when the real media ends.
        handler.postDelayed(completion, NOMINAL_DURATION - position);
        if (!loadReported) {
            loadReported = true;
            if (loadingListener != null) {
                loadingListener.onLoadStart();
                loadingListener.onLoadProgress(100);
                loadingListener.onLoadEnd();
            }
        }
    }

    @Override
    public void pause() {
        if (!playing) {
            return;
        }
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    @Override
    public void resume() {
        start();
    }

    @Override
    public void stop() {
        reset();
    }

    @Override
    public void release() {
        reset();
        surface = null;
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return Math.min(NOMINAL_DURATION, position + SystemClock.elapsedRealtime() - startedAt);
    }

    @Override
    public long getDuration() {
        return prepared ? NOMINAL_DURATION : 0;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override
    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        this.firstFrameStartListener = listener;
    }

    @Override
    public void setOnLoadingListener(OnLoadingListener listener) {
        this.loadingListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    @Override
    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener listener) {
        this.timeExpiredErrorListener = listener;
    }
}
