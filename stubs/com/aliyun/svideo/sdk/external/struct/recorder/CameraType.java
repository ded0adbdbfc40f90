/*
 * Stand-in for the Aliyun short-video SDK's CameraType, which no public Maven repository serves (it ships only as the vendor's AAR).
 * The type numbers are the Android camera facings (back 0, front 1), the ids the recorder returns.
 */
package com.aliyun.svideo.sdk.external.struct.recorder;

import android.hardware.Camera;

public enum CameraType {
    BACK(Camera.CameraInfo.CAMERA_FACING_BACK), FRONT(Camera.CameraInfo.CAMERA_FACING_FRONT);

    private final int type;

    CameraType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
