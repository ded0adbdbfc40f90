/*
 * Stand-in for the Aliyun short-video SDK's AliyunCropCreator, which no public Maven repository
 * serves (it ships only as the vendor's AAR).
 */
package com.aliyun.crop;

import android.content.Context;

import com.aliyun.crop.supply.AliyunICrop;

public class AliyunCropCreator {

    public static AliyunICrop createCropInstance(Context context) {
        return new AliyunICrop();
    }
}
