/*
 * Stand-in for the Aliyun short-video SDK's AliyunIEditor, which no public Maven repository serves
 * (it ships only as the vendor's AAR). There is no decoder or renderer: the display stays empty
 * and effects (filter, MV, music, water mark, pictures) are only acknowledged. Playback is a clock
 * over the source's duration (see StandInVideo) that reports progress every 100 ms and the end on
 * the main thread; compose copies the source to the output on a worker thread, reporting progress
 * and completion there, as the SDK does. Times are in microseconds.
 */
package com.aliyun.qupai.editor;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;

import com.aliyun.common.utils.StandInVideo;
import com.aliyun.editor.EditorCallBack;
import com.aliyun.editor.EffectType;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPicture;

import java.io.IOException;

/**
 * Playback state lives in positionUs, tickAt and playing, all touched on the main looper. play
 * posts the tick runnable, and each tick adds the real time elapsed since tickAt, capped at the
 * duration; a 3000 ms source reaches its end after about thirty 100 ms ticks, and onEnd(0)
 * follows. pause and stop remove the pending tick. seek resets tickAt so the next tick counts only
 * the time after the seek. init needs a source path and posts onDataReady. With a zero duration,
 * play does nothing. compose ignores its video parameters. cancelCompose only stops the callbacks,
 * because a copy already under way runs to its end.
 */
public class AliyunIEditor {
    private static final long TICK_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String sourcePath;
    private final EditorCallBack callBack;
    private final long durationUs;
    private long positionUs;
    private long tickAt;
    private boolean playing;
    private int lastMusicId;
    private volatile boolean composeCancelled;

    public AliyunIEditor(Uri uri, EditorCallBack callBack) {
        this.sourcePath = uri == null ? null : uri.getPath();
        this.callBack = callBack;
        this.durationUs = StandInVideo.durationOf(sourcePath) * 1000;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            positionUs = Math.min(durationUs, positionUs + (now - tickAt) * 1000);
            tickAt = now;
            if (callBack != null) {
                callBack.onPlayProgress(positionUs, positionUs);
            }
            if (positionUs >= durationUs) {
                playing = false;
                if (callBack != null) {
                    callBack.onEnd(0);
                }
                return;
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    /**
     * 0 when the source exists; the data is ready at once.
     */
    public int init(SurfaceView surfaceView, Context context) {
        if (sourcePath == null) {
            return -1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onDataReady();
                }
            }
        });
        return 0;
    }

    public void setDisplayView(SurfaceView surfaceView) {
    }

    public void setDisplayMode(VideoDisplayMode mode) {
    }

    public void setFillBackgroundColor(int color) {
    }

    public void setBeautyLevel(int level) {
    }

    public void setOutputPath(String path) {
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Plays on from the current position; a source without duration has nothing to play.
     */
    public void play() {
        if (playing || durationUs <= 0) {
            return;
        }
        if (positionUs >= durationUs) {
            positionUs = 0;
        }
        playing = true;
        tickAt = SystemClock.uptimeMillis();
        handler.postDelayed(tick, TICK_MS);
    }

    public void resume() {
        play();
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void stop() {
        pause();
        positionUs = 0;
    }

    public void replay() {
        stop();
        play();
    }

    public void seek(long timeUs) {
        positionUs = Math.max(0, Math.min(durationUs, timeUs));
        tickAt = SystemClock.uptimeMillis();
    }

    public long getDuration() {
        return durationUs;
    }

    public long getStreamDuration() {
        return durationUs;
    }

    public long getCurrentPlayPosition() {
        return positionUs;
    }

    public long getCurrentStreamPosition() {
        return positionUs;
    }

    public int getRotation() {
        return 0;
    }

    public int applyFilter(EffectBean filter) {
        return 0;
    }

    public void removeAnimationFilter(EffectFilter filter) {
    }

    public void setAnimationRestoredListener(OnAnimationFilterRestored listener) {
    }

    public int applyMV(EffectBean mv) {
        return 0;
    }

    public void resetEffect(EffectType type) {
    }

    /**
     * Returns the id of the new music stream.
     */
    public int applyMusic(EffectBean music) {
        lastMusicId++;
        return lastMusicId;
    }

    public int removeMusic(EffectBean music) {
        return 0;
    }

    public int getMusicLastApplyId() {
        return lastMusicId;
    }

    public void setVolume(int volume) {
    }

    public int applyMusicMixWeight(int musicId, int weight) {
        return 0;
    }

    public int applyMusicWeight(int musicId, int weight) {
        return 0;
    }

    public int applyWaterMark(String path, float x, float y, float width, float height) {
        return 0;
    }

    public int addImage(EffectPicture picture) {
        return 0;
    }

    public void saveEffectToLocal() {
    }

    /**
     * Copies the source to outputPath on a worker thread; 0 when started.
     */
    public int compose(AliyunVideoParam param, final String outputPath, final AliyunIComposeCallBack callBack) {
        if (sourcePath == null || outputPath == null) {
            return -1;
        }
        composeCancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int progress = 0; progress < 100; progress += 25) {
                        if (composeCancelled) {
                            return;
                        }
                        if (callBack != null) {
                            callBack.onComposeProgress(progress);
                        }
                    }
                    StandInVideo.copy(sourcePath, outputPath);
                    if (composeCancelled) {
                        return;
                    }
                    if (callBack != null) {
                        callBack.onComposeProgress(100);
                        callBack.onComposeCompleted();
                    }
                } catch (IOException e) {
                    Log.w("AliyunIEditor", "compose failed", e);
                    if (callBack != null) {
                        callBack.onComposeError(-1);
                    }
                }
            }
        }, "AliyunIEditor-compose").start();
        return 0;
    }

    public void cancelCompose() {
        composeCancelled = true;
    }

    public void onDestroy() {
        pause();
        handler.removeCallbacksAndMessages(null);
    }

    public AliyunPasterManager createPasterManager() {
        return new AliyunPasterManager();
    }
}
