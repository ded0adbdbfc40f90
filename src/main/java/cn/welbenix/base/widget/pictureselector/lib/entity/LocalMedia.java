/*
 * Serializable value object for one chosen item: its original path, the compressor's output path
 * and a duration, each with a plain getter and setter.
 */
package cn.welbenix.base.widget.pictureselector.lib.entity;

import java.io.Serializable;

/**
 * 选中的媒体：本地路径、压缩后路径（未压缩时为空）、视频时长（毫秒）
 */
public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    /**
     * A long field, so it stays 0 until setDuration is called.
     */
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
