/*
 * Carries a single MusicModel reference, null until set; the getter returns the same reference
 * unchanged.
 */
package cn.welbenix.video.event;

import com.welbenix.videoformation.model.MusicModel;

/**
 * 选中音乐
 */
public class MusicEvent {

    private MusicModel musicModel;

    public MusicModel getMusicModel() {
        return musicModel;
    }

    public void setMusicModel(MusicModel musicModel) {
        this.musicModel = musicModel;
    }
}
