/*
 * Mutable event that pairs an operation code in type with the id of the short video it applies to.
 */
package cn.welbenix.video.event;

/**
 * 短视频操作：0 删除
 */
public class ShortVideoOperateEvent {

    private int type;
    private long videoId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}
