/*
 * Stand-in for the Aliyun short-video SDK's CropCallback, which no public Maven repository serves
 * (it ships only as the vendor's AAR).
 */
package com.aliyun.crop.supply;

public interface CropCallback {
    void onProgress(int percent);

    void onError(int errorCode);

    void onComplete(long duration);

    void onCancelComplete();
}
