/*
 * Event that pairs a publish status code, one of the STATUS_ constants 11 to 15, with the
 * MediaInfo it concerns.
 */
package cn.welbenix.base.event;

import cn.welbenix.base.dao.MediaInfo;

public class PublishEvent extends BaseEvent{

    public static final int STATUS_UPLOADING = 11;
    public static final int STATUS_UPLOADED = 12;
    public static final int STATUS_FAILED = 13;
    public static final int STATUS_CANCELLED = 14;
    public static final int STATUS_DONE = 15;
    /**
     * Defaults to 0, which matches none of the STATUS_ constants until setStatus is called; media
     * likewise stays null until set.
     */
    private int status;
    private MediaInfo media;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public void setMedia(MediaInfo media) {
        this.media = media;
    }
}
