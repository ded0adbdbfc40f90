/*
 * Stand-in for the Aliyun short-video SDK's AliyunImportCreator, which no public Maven repository
 * serves (it ships only as the vendor's AAR).
 */
package com.aliyun.qupai.import_core;

import android.content.Context;

public class AliyunImportCreator {

    public static AliyunIImport getImportInstance(Context context) {
        return new AliyunIImport(context);
    }
}
