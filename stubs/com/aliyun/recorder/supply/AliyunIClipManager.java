/*
 * Stand-in for the Aliyun short-video SDK's AliyunIClipManager, which no public Maven repository serves (it ships only as the vendor's AAR).
 * Keeps the recorded parts (file and duration in ms) in order, within the min and max duration.
 */
package com.aliyun.recorder.supply;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AliyunIClipManager {
    private int minDuration;
    private int maxDuration;
    private final List<String> paths = new ArrayList<>();
    private final List<Long> durations = new ArrayList<>();

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    /**
     * Total duration of the recorded parts, in ms.
     */
    public synchronized int getDuration() {
        long total = 0;
        for (Long duration : durations) {
            total += duration;
        }
        return (int) total;
    }

    public synchronized int getPartCount() {
        return paths.size();
    }

    public synchronized List<String> getVideoPathList() {
        return new ArrayList<>(paths);
    }

    synchronized void addPart(String path, long duration) {
        paths.add(path);
        durations.add(duration);
    }

    /**
     * Removes the last part and its file.
     */
    public synchronized void deletePart() {
        if (paths.isEmpty()) {
            return;
        }
        new File(paths.remove(paths.size() - 1)).delete();
        durations.remove(durations.size() - 1);
    }

    public synchronized void deleteAllPart() {
        while (!paths.isEmpty()) {
            deletePart();
        }
    }
}
