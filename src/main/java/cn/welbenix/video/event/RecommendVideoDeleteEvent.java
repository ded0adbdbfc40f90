/*
 * Event object holding the recommended Video that was deleted, filled in through setVideo.
 */
package cn.welbenix.video.event;

import cn.welbenix.video.model.recommend.Video;

/**
 * 推荐视频删除成功
 */
public class RecommendVideoDeleteEvent {

    private Video video;

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }
}
