/*
 * Stand-in for the Aliyun short-video SDK's VideoQuality, which no public Maven repository serves (it ships only as the vendor's AAR).
 */
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoQuality {
    SSD, HD, SD, LD
}
