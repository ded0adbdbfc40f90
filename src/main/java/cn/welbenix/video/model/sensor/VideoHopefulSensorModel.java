/*
 * Holds three string properties for a short-video tracking event: banner name, banner ID and
 * event_duration. Unlike ShortVideoSensorModel, its getters return null for unset fields, not an
 * empty string.
 */
package cn.welbenix.video.model.sensor;

/**
 * desc   : 短视频触发事件埋点
 */

public class VideoHopefulSensorModel {

    private String bannerName;

    private String bannerID;

    private String event_duration;

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getBannerID() {
        return bannerID;
    }

    public void setBannerID(String bannerID) {
        this.bannerID = bannerID;
    }

    public String getEvent_duration() {
        return event_duration;
    }

    public void setEvent_duration(String event_duration) {
        this.event_duration = event_duration;
    }

}
