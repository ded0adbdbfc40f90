/*
 * Stand-in for the Aliyun short-video SDK's AliyunIThumbnailFetcher, which no public Maven
 * repository serves (it ships only as the vendor's AAR). Without a decoder every thumbnail is a
 * plain grey bitmap of the requested size, delivered on the main thread; the total duration is
 * the source's (see StandInVideo), in ms.
 */
package com.aliyun.svideo.sdk.external.thumbnail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.common.utils.StandInVideo;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;

public class AliyunIThumbnailFetcher {

    public enum CropMode {
        Mediate
    }

    public interface OnThumbnailCompletion {
        void onThumbnailReady(Bitmap frame, long time);

        void onError(int errorCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String source;
    private int width = 1;
    private int height = 1;
    private boolean released;

    AliyunIThumbnailFetcher() {
    }

    public int addVideoSource(String path, long startTime, long endTime, long overlapTime) {
        this.source = path;
        return 0;
    }

    public int setParameters(int width, int height, CropMode cropMode, VideoDisplayMode displayMode, int cacheSize) {
        this.width = Math.max(1, width);
        this.height = Math.max(1, height);
        return 0;
    }

    public long getTotalDuration() {
        return StandInVideo.durationOf(source);
    }

    public int requestThumbnailImage(final long[] times, final OnThumbnailCompletion completion) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released || completion == null) {
                    return;
                }
                if (source == null) {
                    completion.onError(-1);
                    return;
                }
                for (long time : times) {
                    Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    frame.eraseColor(Color.DKGRAY);
                    completion.onThumbnailReady(frame, time);
                }
            }
        });
        return 0;
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }
}
