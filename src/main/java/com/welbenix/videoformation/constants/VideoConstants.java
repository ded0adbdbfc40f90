/*
 * Recording and output settings as static constants, with the recorder SDK's quality, display mode
 * and camera enums exposed under local field names.
 */
package com.welbenix.videoformation.constants;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;


public class VideoConstants {

    public static final int cameraModeZero = 0;

    public static final int cameraModeOne = 1;

    public static final int modeZero = 0;

    public static final int modeOne = 1;

    public static final int modeTwo = 2;

    public static final int modeThree = 3;

    /**
     * Durations are in milliseconds: minClipMs is a quarter second, minRecordMs and maxRecordMs
     * are 4 s and 5 s, and maxDurationMs is 30 * 1000 = 30000 ms.
     */
    public static final int minClipMs = 250;

    public static final int minRecordMs = 4000;

    public static final int maxRecordMs = 5000;

    public static final int maxDurationMs = 30 * 1000;
    /**
     * A 720 x 1280 portrait frame, a 9:16 ratio.
     */
    public static final int videoWidth = 720;
    public static final int videoHeight = 1280;
    public static final int frameRate = 30;
    public static final int frameRateMin = 25;
    public static final int frameRateMax = 2;

    public static final int cameraModeTwo = 2;

    public static final int bitrateZero = 0;

    public static final int bitrateOne = 1;

    public static final int bitrateTwo = 2;

    public static final VideoQuality qualitySsd = VideoQuality.SSD;
    public static final VideoQuality qualityHd = VideoQuality.HD;
    public static final VideoQuality qualitySd = VideoQuality.SD;
    public static final VideoQuality qualityLd = VideoQuality.LD;


    public static final VideoDisplayMode displayScale = VideoDisplayMode.SCALE;
    public static final VideoDisplayMode displayFill = VideoDisplayMode.FILL;



    public static final CameraType cameraFront = CameraType.FRONT;

    public static final CameraType cameraBack = CameraType.BACK;
}
