/*
 * Stand-in for the Aliyun short-video SDK's AliyunDisplayMode, which no public Maven repository serves (it ships only as the vendor's AAR).
 */
package com.aliyun.svideo.sdk.external.struct.common;

public enum AliyunDisplayMode {
    DEFAULT
}
