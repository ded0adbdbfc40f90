/*
 * Collects the properties sent with an analytics event for the recommended video page: creator id
 * and name, source, short video id and share type. Every property is a String, ids included, so
 * numeric ids must be converted before setting; unset properties stay null.
 */
package cn.welbenix.video.model.sensor;

/**
 * desc: 推荐视频埋点
 */
public class VideoMainSensorModel {

    private String creatorID;
    private String creatorName;
    private String source;
    private String shortVideoID;
    private String shareType;

    public String getCreatorID() {
        return creatorID;
    }

    public void setCreatorID(String creatorID) {
        this.creatorID = creatorID;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getShortVideoID() {
        return shortVideoID;
    }

    public void setShortVideoID(String shortVideoID) {
        this.shortVideoID = shortVideoID;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
