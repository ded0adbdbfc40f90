/*
 * Pairs an int operation code with its MediaInfo. Both stay 0 and null until set, and setType
 * accepts any value.
 */
package cn.welbenix.video.event;

import cn.welbenix.base.dao.MediaInfo;

/**
 * 意见反馈图片操作：11 添加，12 删除，13 点击
 */
public class OpinionEvent {

    private int type;
    private MediaInfo mediaInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }
}
