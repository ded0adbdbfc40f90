/*
 * Describes one background music track as a serializable bean: its id, name, URL, length and
 * uploader, plus a file path that is set locally.
 */
package com.welbenix.videoformation.model;

import java.io.Serializable;

/**
 * desc: 背景音乐
 */
public class MusicModel implements Serializable {

    /**
     * Every field is a primitive or a String, so the Serializable object can go whole into an
     * Intent extra or Bundle without extra care.
     */
    private long musicId;
    private String musicName;
    private String musicUrl;
    /**
     * 时长，毫秒
     */
    private long duration;
    private String uploader;
    /**
     * 本地：下载后的文件路径
     */
    private String localMusicPath;

    public long getMusicId() {
        return musicId;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getUploader() {
        return uploader;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public String getLocalMusicPath() {
        return localMusicPath;
    }

    public void setLocalMusicPath(String localMusicPath) {
        this.localMusicPath = localMusicPath;
    }
}
