/*
 * An enum singleton that creates one AliyunICompose when the enum is first loaded and returns that
 * same object to every caller.
 */
package com.welbenix.videoformation.utils.videoutils;

import com.aliyun.qupai.editor.AliyunICompose;
import com.aliyun.qupai.editor.impl.AliyunComposeFactory;

public enum ComposeFactory {
    INSTANCE;

    private AliyunICompose mInstance;

    ComposeFactory() {
        mInstance = AliyunComposeFactory.createAliyunCompose();
    }

    public AliyunICompose getInstance() {
        return mInstance;
    }
}
