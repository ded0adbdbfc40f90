/*
 * Stand-in for the Aliyun short-video SDK's AliyunICrop, which no public Maven repository serves
 * (it ships only as the vendor's AAR). Without an encoder the "crop" copies the input to the
 * output on a worker thread: a placeholder (see StandInVideo) is written again with the chosen
 * time range's length and the output size, any other file is copied whole. Progress and the
 * result come on that thread, as from the SDK.
 */
package com.aliyun.crop.supply;

import android.util.Log;

import com.aliyun.common.utils.StandInVideo;
import com.aliyun.crop.struct.CropParam;

import java.io.IOException;

public class AliyunICrop {
    private CropParam param;
    private CropCallback callback;
    private volatile boolean cancelled;
    private Thread worker;

    public void setCropParam(CropParam param) {
        this.param = param;
    }

    public void setCropCallback(CropCallback callback) {
        this.callback = callback;
    }

    /**
     * Duration of the file in microseconds.
     */
    public long getVideoDuration(String path) {
        return StandInVideo.durationOf(path) * 1000;
    }

    /**
     * Starts the copy; 0 when started, -1 without parameters.
     */
    public int startCrop() {
        final CropParam cropParam = param;
        if (cropParam == null || cropParam.getInputPath() == null || cropParam.getOutputPath() == null) {
            return -1;
        }
        cancelled = false;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                crop(cropParam);
            }
        }, "AliyunICrop");
        worker.start();
        return 0;
    }

    private void crop(CropParam cropParam) {
        long durationUs = Math.max(0, cropParam.getEndTime() - cropParam.getStartTime());
        try {
            for (int percent = 0; percent < 100; percent += 25) {
                if (cancelled) {
                    if (callback != null) {
                        callback.onCancelComplete();
                    }
                    return;
                }
                if (callback != null) {
                    callback.onProgress(percent);
                }
            }
            if (StandInVideo.isPlaceholder(cropParam.getInputPath())) {
                StandInVideo.write(cropParam.getOutputPath(), durationUs / 1000, cropParam.getOutputWidth(), cropParam.getOutputHeight());
            } else {
                StandInVideo.copy(cropParam.getInputPath(), cropParam.getOutputPath());
            }
            if (callback != null) {
                callback.onProgress(100);
                callback.onComplete(durationUs);
            }
        } catch (IOException e) {
            Log.w("AliyunICrop", "crop failed", e);
            if (callback != null) {
                callback.onError(-1);
            }
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public void dispose() {
        cancelled = true;
        callback = null;
    }
}
