/*
 * Stand-in for the Aliyun short-video SDK's VideoCodecs, which no public Maven repository serves (it ships only as the vendor's AAR).
 */
package com.aliyun.svideo.sdk.external.struct.encoder;

public enum VideoCodecs {
    H264_HARDWARE
}
