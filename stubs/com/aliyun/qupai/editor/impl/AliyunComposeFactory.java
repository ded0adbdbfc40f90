/*
 * Stand-in for the Aliyun short-video SDK's AliyunComposeFactory, which no public Maven repository serves (it ships only as the vendor's AAR).
 */
package com.aliyun.qupai.editor.impl;

import com.aliyun.qupai.editor.AliyunICompose;

public class AliyunComposeFactory {

    public static AliyunICompose createAliyunCompose() {
        return new AliyunICompose();
    }
}
