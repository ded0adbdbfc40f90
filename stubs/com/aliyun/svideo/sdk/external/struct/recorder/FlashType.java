/*
 * Stand-in for the Aliyun short-video SDK's FlashType, which no public Maven repository serves (it ships only as the vendor's AAR).
 */
package com.aliyun.svideo.sdk.external.struct.recorder;

public enum FlashType {
    ON
}
