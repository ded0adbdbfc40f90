/*
 * Stand-in for the Aliyun short-video SDK's RecordCallback, which no public Maven repository serves (it ships only as the vendor's AAR).
 */
package com.aliyun.recorder.supply;

import android.graphics.Bitmap;

public interface RecordCallback {
    void onComplete(boolean validClip, long clipDuration);

    void onFinish(String outputPath);

    void onProgress(long duration);

    void onMaxDuration();

    void onError(int errorCode);

    void onInitReady();

    void onPictureDataBack(byte[] data);

    void onPictureBack(Bitmap bitmap);

    void onDrawReady();
}
