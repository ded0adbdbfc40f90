/*
 * Stand-in for the Aliyun short-video SDK's AliyunVideoClip, which no public Maven repository serves (it ships only as the vendor's AAR).
 * One imported clip: source file and its start and end times (ms).
 */
package com.aliyun.svideo.sdk.external.struct.common;

public class AliyunVideoClip {
    private String source;
    private long startTime;
    private long endTime;
    private AliyunDisplayMode displayMode = AliyunDisplayMode.DEFAULT;

    public String getSource() {
        return source;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public static class Builder {
        private final AliyunVideoClip clip = new AliyunVideoClip();

        public Builder source(String source) {
            clip.source = source;
            return this;
        }

        public Builder startTime(long startTime) {
            clip.startTime = startTime;
            return this;
        }

        public Builder endTime(long endTime) {
            clip.endTime = endTime;
            return this;
        }

        public Builder displayMode(AliyunDisplayMode displayMode) {
            clip.displayMode = displayMode;
            return this;
        }

        public AliyunVideoClip build() {
            return clip;
        }
    }
}
