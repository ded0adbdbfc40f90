/*
 * Stand-in for the Aliyun short-video SDK's EffectPicture, which no public Maven repository serves (it ships only as the vendor's AAR).
 * A picture laid over the video: position and size as fractions of the frame, start and end time.
 */
package com.aliyun.svideo.sdk.external.struct.effect;

public class EffectPicture {
    public float x;
    public float y;
    public float width;
    public float height;
    public long start;
    public long end;
    private final String path;

    public EffectPicture(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
