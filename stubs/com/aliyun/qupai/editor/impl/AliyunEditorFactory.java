/*
 * Stand-in for the Aliyun short-video SDK's AliyunEditorFactory, which no public Maven repository serves (it ships only as the vendor's AAR).
 * (creatAliyunEditor is the SDK's own spelling.)
 */
package com.aliyun.qupai.editor.impl;

import android.net.Uri;

import com.aliyun.editor.EditorCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;

public class AliyunEditorFactory {

    public static AliyunIEditor creatAliyunEditor(Uri uri, EditorCallBack callBack) {
        return new AliyunIEditor(uri, callBack);
    }
}
