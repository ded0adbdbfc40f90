/*
 * Stand-in for the Aliyun short-video SDK's OnAnimationFilterRestored, which no public Maven repository serves (it ships only as the vendor's AAR).
 */
package com.aliyun.qupai.editor;

import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;

import java.util.List;

public interface OnAnimationFilterRestored {
    void animationFilterRestored(List<EffectFilter> effectFilters);
}
