/*
 * Plain data holder for one short video's details: author, text, media URLs and size, and topic.
 * It also holds the viewer's like and follow flags, counters, likers and share fields. Every field
 * has a getter and a setter with no checks, so unset numbers read 0 and unset references read
 * null. The nested PraisePeopleModel holds each liker's id and avatar.
 */
package cn.welbenix.video.model;

import java.util.List;

/**
 * desc: 短视频详情
 */
public class ShortVideoDetailsModel {

    /**
     * Same long type as ShortVideoOperateEvent.videoId, so the two can be compared directly.
     */
    private long videoId;
    private long userId;
    private String nick;
    private String avatar;
    private String content;
    /**
     * Kept as a String; no parsing or format is applied here.
     */
    private String createTime;
    private String videoUrl;
    private String coverUrl;
    /**
     * Width and height default to 0 until set; nothing here enforces positive values.
     */
    private int width;
    private int height;
    private long themeId;
    private String themeName;
    /**
     * 是否已点赞 1是 0不是
     */
    private int isPraise;
    /**
     * 是否已关注 1是 0不是
     */
    private int isFocus;
    /**
     * The counts are stored apart from praiseList, so praiseNum need not equal that list's size.
     */
    private int praiseNum;
    private int commentNum;
    /**
     * Null until set. The getter returns the stored list itself, so edits made through it change
     * this model.
     */
    private List<PraisePeopleModel> praiseList;
    private String shareUrl;
    private String shareTitle;

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getThemeId() {
        return themeId;
    }

    public void setThemeId(long themeId) {
        this.themeId = themeId;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    /**
     * Returns the raw int, so callers compare it against 1.
     */
    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    /**
     * A raw int, like isPraise.
     */
    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public List<PraisePeopleModel> getPraiseList() {
        return praiseList;
    }

    /**
     * Stores the given list reference as is.
     */
    public void setPraiseList(List<PraisePeopleModel> praiseList) {
        this.praiseList = praiseList;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        // shareTitle and shareUrl are stored separately; no default title is derived from content.
        this.shareTitle = shareTitle;
    }

    /**
     * 点赞的人
     */
    public static class PraisePeopleModel {

        /**
         * A long here, while HomePageBrowseList keeps its userId as a String.
         */
        private long userId;
        private String avatar;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
