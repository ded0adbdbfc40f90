/*
 * Stand-in for the Aliyun short-video SDK's EffectFilter, which no public Maven repository serves (it ships only as the vendor's AAR).
 * Only the resource folder it is made from.
 */
package com.aliyun.svideo.sdk.external.struct.effect;

public class EffectFilter {
    private final String path;

    public EffectFilter(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
