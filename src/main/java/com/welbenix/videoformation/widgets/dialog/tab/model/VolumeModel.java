/*
 * Carries two volume levels: background music and the video's own sound.
 */
package com.welbenix.videoformation.widgets.dialog.tab.model;

/**
 * 编辑页的音乐和原声音量
 */
public class VolumeModel extends BaseModel {

    public int musicVolume;
    public int videoVolume;
}
