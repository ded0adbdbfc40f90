/*
 * Carries the values for publishing one short video: the clip's length and pixel size, the music,
 * category and topic ids, the text and place shown with it, the cover, and the id and address of
 * the uploaded file. It has only fields with plain getters and setters, with no checks and no
 * logic, so callers fill it and pass it on as one unit.
 */
package cn.welbenix.video.model;

/**
 * desc: 发布短视频的参数
 */
public class ShortVideoPublishModel {

    private long duration;
    private int height;
    private int width;
    /**
     * The three ids are primitive longs, so an id that was never set reads as 0 rather than null,
     * and an id of 0 looks the same as "not chosen".
     */
    private long musicId;
    private long categoryId;
    private long themeId;
    private String introduce;
    private String location;
    /**
     * Longitude and latitude default to 0.0 when no place is set, which is itself a valid point;
     * in that case location, a String, stays null.
     */
    private double longitude;
    private double latitude;
    private String coverUrl;
    /**
     * 点播视频id
     */
    private String vId;
    /**
     * 上传地址
     */
    private String videoUrl;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public long getMusicId() {
        return musicId;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public long getThemeId() {
        return themeId;
    }

    public void setThemeId(long themeId) {
        this.themeId = themeId;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * The accessor pair is named getvId/setvId after the field vId, with a lower-case v.
     */
    public String getvId() {
        return vId;
    }

    public void setvId(String vId) {
        this.vId = vId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
