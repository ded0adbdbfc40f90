/*
 * Wraps one aliyun video cropper in a lazily built, process-wide singleton. Callers set a
 * listener, describe the crop with configureCrop and then call startCrop. Progress, errors,
 * completion and cancellation come back through the listener. buildProjectConfig separately turns
 * an output file into an editor project configuration using the shared short-video settings.
 * release disposes the cropper and clears the singleton, so the next getInstance call builds a
 * fresh one.
 */
package com.welbenix.videoformation.utils.videoutils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;

import com.aliyun.crop.AliyunCropCreator;
import com.aliyun.crop.struct.CropParam;
import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.crop.supply.CropCallback;
import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.welbenix.videoformation.constants.VideoConstants;
import com.welbenix.videoformation.manager.ShortVideoManager;

public class CropVideoUtils {
    public interface OnCropListener {

        void onProgress2(int percent);

        void onError3(int errorCode);

        void onComplete2(long duration);

        void onCancelComplete2();
    }

    private Context context;
    private ShortVideoSetting setting;
    private AliyunICrop cropper;
    private OnCropListener cropListener;
    /**
     * It is volatile so that the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile CropVideoUtils sInstance;
    public static final String CLASS_NAME = "com.welbenix.videoformation.utils.videoutils.CropVideoUtils";

    private CropVideoUtils(Context context) {
        this.context = context;

        setting = ShortVideoSetting.getInstance();
        // Defaults are applied here, before buildProjectConfig reads the video parameters from
        // these settings.
        setting.applyDefaultSettings();
        cropper = AliyunCropCreator.createCropInstance(this.context);
    }

    /**
     * Only the Context from the first call is kept; later calls ignore their argument until
     * release clears the instance.
     */
    public static CropVideoUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CropVideoUtils.class) {
                if (sInstance == null) {
                    sInstance = new CropVideoUtils(context);
                }
            }
        }

        return sInstance;
    }

    public int startCrop() {
        return cropper.startCrop();
    }

    /**
     * A released object must not be reused, because its cropper is null; get a new one from
     * getInstance. A second release does nothing.
     */
    public void release() {
        if (cropper != null) {
            cropper.dispose();
            cropper = null;
            sInstance = null;
        }
    }

    public void cancel() {
        cropper.cancel();
    }

    public long getVideoDuration(String path) {
        return cropper.getVideoDuration(path);
    }

    public String buildProjectConfig(String outputPath) {
        AliyunIImport importer = AliyunImportCreator.getImportInstance(context);
        importer.setVideoParam(setting.getVideoParam());

        // The clip always runs from 0 to the manager's maximum duration, whatever the real length
        // of the file.
        AliyunVideoClip videoClip = new AliyunVideoClip.Builder()
                .source(outputPath)
                .startTime(0)
                .endTime(ShortVideoManager.getInstance().getMaxDuration())
                .build();

        importer.addMediaClip(videoClip);

        return importer.generateProjectConfigure();
    }

    public void configureCrop(String outputPath, String inputPath, int outputWidth,
                              int outputHeight, Rect cropRect, long startTime, long endTime) {
        CropParam cropParam = new CropParam();
        cropParam.setOutputPath(outputPath);
        cropParam.setInputPath(inputPath);
        cropParam.setOutputWidth(outputWidth);
        cropParam.setOutputHeight(outputHeight);
        cropParam.setCropRect(cropRect);
        // Start and end times are multiplied by 1000 before being stored, so a start of 1500
        // becomes 1500000.
        cropParam.setStartTime(startTime * 1000);
        cropParam.setEndTime(endTime * 1000);

        // Every crop uses the same fixed encoding settings: 30 fps, a GOP of 250, a bitrate value
        // of 4000, HD quality, black fill, GPU processing and hardware H.264.
        cropParam.setScaleMode(VideoConstants.displayFill);
        cropParam.setFrameRate(30);
        cropParam.setGop(250);
        cropParam.setVideoBitrate(4000);
        cropParam.setQuality(VideoConstants.qualityHd);
        cropParam.setFillColor(Color.BLACK);
        cropParam.setUseGPU(true);
        cropParam.setVideoCodec(VideoCodecs.H264_HARDWARE);
        cropParam.setCrf(0);

        cropper.setCropParam(cropParam);
    }

    public void setCropListener(OnCropListener listener) {
        this.cropListener = listener;

        // The adapter reads cropListener each time an event arrives, so a later call replaces the
        // target. While the listener is null, events are dropped.
        cropper.setCropCallback(new CropCallback() {
            @Override
            public void onProgress(int i) {
                if (cropListener != null) {
                    cropListener.onProgress2(i);
                }
            }

            @Override
            public void onError(int i) {
                if (cropListener != null) {
                    cropListener.onError3(i);
                }
            }

            @Override
            public void onComplete(long l) {
                if (cropListener != null) {
                    cropListener.onComplete2(l);
                }
            }

            @Override
            public void onCancelComplete() {
                if (cropListener != null) {
                    cropListener.onCancelComplete2();
                }
            }
        });
    }


}
