/*
 * Stand-in for the Aliyun short-video SDK's AliyunICompose, which no public Maven repository serves (it ships only as the vendor's AAR).
 * Only the life cycle calls the app makes; composing itself goes through AliyunIEditor.compose.
 */
package com.aliyun.qupai.editor;

import android.content.Context;

public class AliyunICompose {
    private Context context;

    public int init(Context context) {
        this.context = context;
        return 0;
    }

    public void release() {
        context = null;
    }
}
