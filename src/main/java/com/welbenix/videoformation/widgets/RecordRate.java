/*
 * Recording speeds from slowest to fastest, each holding a speed multiplier between 0.5 and 2.
 */
package com.welbenix.videoformation.widgets;

/**
 * 录制速度，慢到快：极慢、慢、正常、快、极快
 */
public enum RecordRate {
    VERY_FLOW(0.5f), FLOW(0.75f), STANDARD(1f), FAST(1.5f), VERY_FAST(2f);

    private final float rate;

    RecordRate(float rate) {
        this.rate = rate;
    }

    public float getRate() {
        return rate;
    }
}
