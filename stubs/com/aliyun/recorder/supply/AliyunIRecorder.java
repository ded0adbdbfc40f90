/*
 * Stand-in for the Aliyun short-video SDK's AliyunIRecorder, which no public Maven repository
 * serves (it ships only as the vendor's AAR). There is no camera, encoder or renderer here: the
 * preview shows nothing and effects (beauty, filter, MV, paster, music) are only kept. Recording
 * measures time: progress is reported every 100 ms, a stopped clip becomes a placeholder part
 * file of its duration and the size set by setMediaInfo (see StandInVideo), and finishRecording
 * joins the parts into the output path, so every callback of the recording flow arrives with real
 * files. Callbacks come on the main thread.
 */
package com.aliyun.recorder.supply;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;

import com.aliyun.common.utils.StandInVideo;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPaster;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

import java.io.IOException;

public class AliyunIRecorder {
    private static final String TAG = "AliyunIRecorder";
    private static final long TICK_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AliyunIClipManager clipManager = new AliyunIClipManager();
    private RecordCallback recordCallback;
    private String outputPath;
    private CameraType camera = CameraType.FRONT;
    private float rate = 1f;
    private boolean recording;
    private boolean maxReported;
    private long startedAt;
    private EffectBean mv;
    private MediaInfo mediaInfo = new MediaInfo();

    public AliyunIRecorder(Context context) {
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            long duration = clipDuration();
            if (recordCallback != null) {
                recordCallback.onProgress(duration);
            }
            if (!maxReported && clipManager.getDuration() + duration >= clipManager.getMaxDuration()) {
                maxReported = true;
                if (recordCallback != null) {
                    recordCallback.onMaxDuration();
                }
                return;
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    private long clipDuration() {
        return (long) ((SystemClock.uptimeMillis() - startedAt) / rate);
    }

    public AliyunIClipManager getClipManager() {
        return clipManager;
    }

    public void setDisplayView(SurfaceView view) {
    }

    public void setRecordCallback(RecordCallback callback) {
        this.recordCallback = callback;
    }

    public void setOnFrameCallback(OnFrameCallBack callback) {
    }

    public void setOnTextureIdCallback(OnTextureIdCallBack callback) {
    }

    /**
     * The preview is ready at once: there is no camera to open.
     */
    public void startPreview() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (recordCallback != null) {
                    recordCallback.onInitReady();
                }
            }
        });
    }

    public void stopPreview() {
    }

    public void destroy() {
        recording = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void setFocus(float x, float y) {
    }

    public void setZoom(float zoom) {
    }

    public void setRotation(int rotation) {
    }

    public void setMute(boolean mute) {
    }

    public void setMediaInfo(MediaInfo info) {
        mediaInfo = info;
    }

    public void setGop(int gop) {
    }

    public void setVideoBitrate(int bitrate) {
    }

    public void setVideoQuality(VideoQuality quality) {
    }

    /**
     * Front and back, as a phone has.
     */
    public int getCameraCount() {
        return 2;
    }

    public void setCamera(CameraType cameraType) {
        this.camera = cameraType;
    }

    /**
     * Returns the type number of the camera now in use.
     */
    public int switchCamera() {
        camera = camera == CameraType.FRONT ? CameraType.BACK : CameraType.FRONT;
        return camera.getType();
    }

    public void setBeautyStatus(boolean on) {
    }

    public void setBeautyLevel(int level) {
    }

    public void needFaceTrackInternal(boolean need) {
    }

    public void setFaceTrackInternalMaxFaceCount(int count) {
    }

    public void setFaceTrackInternalModelPath(String path) {
    }

    public void applyFilter(EffectFilter filter) {
    }

    /**
     * Keeps the MV (null clears it); 0 means success.
     */
    public int applyMv(EffectBean bean) {
        this.mv = bean;
        return 0;
    }

    public void restartMv() {
    }

    public void resumeMv() {
    }

    public void pauseMv() {
    }

    public int addPaster(EffectPaster paster) {
        return 0;
    }

    public void removePaster(EffectPaster paster) {
    }

    public void setMusic(String path, long startTime, long duration) {
    }

    /**
     * Speed factor: at 2 a clip counts half the time it took.
     */
    public void setRate(float rate) {
        this.rate = rate > 0 ? rate : 1f;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void startRecording() {
        if (recording) {
            return;
        }
        recording = true;
        maxReported = false;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(tick, TICK_MS);
    }

    /**
     * Ends the clip: it is kept as a part (beside the output path) and reported by onComplete.
     */
    public void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(tick);
        final long duration = Math.min(clipDuration(), Math.max(0, clipManager.getMaxDuration() - clipManager.getDuration()));
        String part = outputPath + ".part" + clipManager.getPartCount();
        boolean valid = true;
        try {
            StandInVideo.write(part, duration, mediaInfo.getVideoWidth(), mediaInfo.getVideoHeight());
            clipManager.addPart(part, duration);
        } catch (IOException e) {
            Log.w(TAG, "part not written: " + part, e);
            valid = false;
        }
        final boolean validClip = valid;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (recordCallback != null) {
                    recordCallback.onComplete(validClip, validClip ? duration : 0);
                }
            }
        });
    }

    /**
     * Drops the clip in progress.
     */
    public void cancelRecording() {
        recording = false;
        handler.removeCallbacks(tick);
    }

    /**
     * Joins the parts into the output path and reports it by onFinish, or onError when it fails.
     */
    public void finishRecording() {
        final String output = outputPath;
        boolean written;
        try {
            StandInVideo.write(output, clipManager.getDuration(), mediaInfo.getVideoWidth(), mediaInfo.getVideoHeight());
            written = true;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "output not written: " + output, e);
            written = false;
        }
        final boolean ok = written;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (recordCallback == null) {
                    return;
                }
                if (ok) {
                    recordCallback.onFinish(output);
                } else {
                    recordCallback.onError(-1);
                }
            }
        });
    }
}
