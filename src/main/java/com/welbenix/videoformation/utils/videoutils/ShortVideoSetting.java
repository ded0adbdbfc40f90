/*
 * Holds one process-wide set of recording and encoding defaults and the parameter objects built
 * from them. getInstance creates the single instance lazily, using double-checked locking on a
 * volatile field. applyDefaultSettings stores the scalar values on every call, but builds the snap
 * and video parameters only while snapVideoParam is still null, and then hands videoParam to
 * ShortVideoManager. RecordVideoUtils reads the codec and video parameters from here.
 */
package com.welbenix.videoformation.utils.videoutils;

import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.welbenix.videoformation.constants.VideoConstants;
import com.welbenix.videoformation.manager.ShortVideoManager;

public class ShortVideoSetting {
    /**
     * volatile makes the fully built instance visible to other threads, which the unsynchronized
     * first null check in getInstance depends on.
     */
    private static volatile ShortVideoSetting instance;

    public static ShortVideoSetting getInstance() {
        if (instance == null) {
            synchronized (ShortVideoSetting.class) {
                if (instance == null) {
                    instance = new ShortVideoSetting();
                }
            }
        }
        return instance;
    }

    private ShortVideoSetting() {
    }

    private int resolutionMode;
    private int ratioMode;
    /**
     * Durations in milliseconds, as passed from applyDefaultSettings.
     */
    private int minDuration, maxDuration;
    /**
     * There is no setter, so the codec stays H264_HARDWARE.
     */
    private VideoCodecs videoCodec = VideoCodecs.H264_HARDWARE;
    private int videoBitrate, gop;
    private VideoQuality videoQuality;
    private AliyunVideoParam videoParam;
    private AliyunSnapVideoParam snapVideoParam;

    /**
     * The arguments are resolution mode 3, GOP 250, bitrate 4000, SSD quality, 5000 ms minimum,
     * the constant maximum, and ratio mode 2. Mode 3 gives 720x1280 output through getVideoWidth
     * and getVideoHeight.
     */
    public void applyDefaultSettings(){
        configure(3,250, 4000,
                VideoConstants.qualitySsd,5 * 1000,VideoConstants.maxDurationMs,
                2);
    }


    private void configure(int resolutionMode, int gop, int videoBitrate, VideoQuality videoQuality, int minDuration, int maxDuration, int ratioMode) {
        this.resolutionMode = resolutionMode;
        this.gop = gop;
        this.videoBitrate = videoBitrate;
        this.videoQuality = videoQuality;
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
        this.ratioMode = ratioMode;

        // The null check means only the first call builds the parameters. Later calls, or later
        // setResolutionMode changes, update the fields but leave videoParam and snapVideoParam as
        // first built.
        if (snapVideoParam == null) {
            snapVideoParam = new AliyunSnapVideoParam.Builder()
                    // 视频尺寸，有360P, 480P, 540P, 720P
                    .setResolutionMode(this.resolutionMode)
                    // 视频比例模式，有1:1, 3:4, 9:16
                    .setRatioMode(2)
                    //录制模式
                    .setRecordMode(2)
                    // 画面裁剪的模式，有适应/裁剪/填充
                    .setCropMode(VideoConstants.displayScale)
                    //美颜等级
                    .setBeautyLevel(80)
                    //美颜开关
                    .setBeautyStatus(true)
                    //摄像头方位
                    .setCameraType(VideoConstants.cameraFront)
                    //闪光灯类型，有关闭/开/自动.
                    .setFlashType(FlashType.ON)
                    .setNeedClip(true)
                    // 设置视频的最大时长
                    .setMaxDuration(this.maxDuration)
                    // 设置视频的最小时长
                    .setMinDuration(this.minDuration)
                    // 设置视频质量
                    .setVideoQuality(this.videoQuality)
                    // 视频的GOP大小
                    .setGop(gop)
                    // 设置视频码率
                    .setVideoBitrate(4000)
                    .setVideoCodec(videoCodec)
                    .setMinVideoDuration(this.minDuration)
                    .setMaxVideoDuration(this.maxDuration)
                    .setMinCropDuration(this.minDuration)
                    .setFrameRate(30)
                    .setCropMode(VideoDisplayMode.SCALE)
                    .setCropUseGPU(true)
                    .build();
            // Output size follows the stored resolution mode. With the default mode 3 this gives
            // 720 wide and 1280 high, at 30 fps and crf 25.
            videoParam = new AliyunVideoParam.Builder()
                    .gop(this.gop) // 关键帧间隔值
                    .bitrate(4000) // 码率(单位Kbps)
                    .crf(25) // 视频的crf因子
                    .frameRate(30) // 帧率
                    .outputWidth(getVideoWidth(resolutionMode)) // 输出视频的宽
                    .outputHeight(getVideoHeight(resolutionMode)) // 输出视频的高
                    .videoQuality(this.videoQuality) // 输出视频的质量
                    .videoCodec(videoCodec)
                    .build();
            // The manager gets the same object that getVideoParam returns, and it gets it only
            // once.
            ShortVideoManager.getInstance().setVideoParam(videoParam);
        }
    }

    // 按当前分辨率模式取高度，0:360P 1:480P 3:720P，其余为540P
    private int getVideoHeight(int resolutionMode) {
        // The switch reads the field rather than the parameter; the two are equal when called from
        // configure. For example, mode 2 falls to the default and gives 960.
        int height = 960;
        switch (this.resolutionMode) {
            case 0:
                height = 640;
                break;
            case 1:
                height = 848;
                break;
            case 3:
                height = 1280;
                break;
            default:
                break;
        }
        return height;
    }

    // 按当前分辨率模式取宽度，0:360P 1:480P 3:720P，其余为540P
    private int getVideoWidth(int resolutionMode) {
        // Paired with getVideoHeight: mode 0 gives 360x640, 1 gives 480x848, 3 gives 720x1280, and
        // any other mode gives 540x960.
        int width = 540;
        switch (this.resolutionMode) {
            case 0:
                width = 360;
                break;
            case 1:
                width = 480;
                break;
            case 3:
                width = 720;
                break;
            default:
                break;
        }
        return width;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }



    public AliyunVideoParam getVideoParam() {
        return videoParam;
    }
    
    public VideoCodecs getVideoCodec() {
        return videoCodec;
    }

    public int getResolutionMode() {
        return resolutionMode;
    }

    /**
     * Updates only the field; once built, the parameter objects do not change.
     */
    public void setResolutionMode(int resolutionMode) {
        this.resolutionMode = resolutionMode;
    }
}
