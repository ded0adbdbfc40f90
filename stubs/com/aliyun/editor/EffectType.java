/*
 * Stand-in for the Aliyun short-video SDK's EffectType, which no public Maven repository serves (it ships only as the vendor's AAR).
 */
package com.aliyun.editor;

public enum EffectType {
    EFFECT_TYPE_MIX, EFFECT_TYPE_MV, EFFECT_TYPE_MV_AUDIO
}
