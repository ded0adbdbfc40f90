/*
 * Stand-in for the Aliyun short-video SDK's VideoDisplayMode, which no public Maven repository serves (it ships only as the vendor's AAR).
 * Only the two modes the app names.
 */
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoDisplayMode {
    SCALE, FILL
}
