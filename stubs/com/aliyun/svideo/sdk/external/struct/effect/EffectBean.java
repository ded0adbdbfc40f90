/*
 * Stand-in for the Aliyun short-video SDK's EffectBean, which no public Maven repository serves (it ships only as the vendor's AAR).
 * A plain description of an effect resource (MV, music, filter): path, id and its times.
 */
package com.aliyun.svideo.sdk.external.struct.effect;

public class EffectBean {
    private int id;
    private String path;
    private long startTime;
    private long duration;
    private int weight;
    private long streamStartTime;
    private long streamDuration;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setStreamStartTime(long streamStartTime) {
        this.streamStartTime = streamStartTime;
    }

    public void setStreamDuration(long streamDuration) {
        this.streamDuration = streamDuration;
    }
}
