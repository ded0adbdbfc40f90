/*
 * Stand-in for the Aliyun short-video SDK's AliyunIComposeCallBack, which no public Maven repository serves (it ships only as the vendor's AAR).
 */
package com.aliyun.qupai.editor;

public interface AliyunIComposeCallBack {
    void onComposeError(int errorCode);

    void onComposeProgress(int progress);

    void onComposeCompleted();
}
