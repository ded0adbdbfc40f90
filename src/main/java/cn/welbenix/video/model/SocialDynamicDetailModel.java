/*
 * Holds one social post for its detail view: the author and badges, the time, the topic, the text,
 * the post's media, follow and like state, counts and likers. Like the comment model, it extends
 * BaseDynamicDetailModel. Three nested beans hold the video, each picture and the author's badge
 * flags. All members are plain fields with getters and setters, and nothing keeps the counts,
 * flags and lists consistent with each other.
 */
package cn.welbenix.video.model;

import java.util.List;

/**
 * desc: 动态详情
 */
public class SocialDynamicDetailModel extends BaseDynamicDetailModel {

    /**
     * id and themeId are ints, limited to at most 2147483647, while userId takes a long.
     */
    private int id;
    private long userId;
    private String userNickName;
    private String userIcon;
    private UserTypeBean userType;
    private String createTime;
    /**
     * 话题名
     */
    private String theme;
    private int themeId;
    private String content;
    /**
     * 0:纯文本, 1:图片, 2:视频
     */
    private int subType;
    private VideoInfoBean videoInfo;
    private List<PictureListBean> pictureList;
    /**
     * 1、2: 已关注
     */
    private int focusStatus;
    /**
     * 1: 已点赞
     */
    private int praiseState;
    /**
     * praiseNum and commentNum are counters kept apart from praiseState and likerList;
     * setPraiseState changes only its own field, so a like leaves praiseNum unchanged until it is
     * set too.
     */
    private int praiseNum;
    private int commentNum;
    /**
     * The element type is HomePageItemAtNbRdModel.HomePageBrowseList; the list is null until
     * setLikerList is called.
     */
    private List<HomePageItemAtNbRdModel.HomePageBrowseList> likerList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public UserTypeBean getUserType() {
        return userType;
    }

    public void setUserType(UserTypeBean userType) {
        this.userType = userType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public VideoInfoBean getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfoBean videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * model; it is null until setPictureList is called.
     */
    public List<PictureListBean> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<PictureListBean> pictureList) {
        this.pictureList = pictureList;
    }

    public int getFocusStatus() {
        return focusStatus;
    }

    public void setFocusStatus(int focusStatus) {
        this.focusStatus = focusStatus;
    }

    public int getPraiseState() {
        return praiseState;
    }

    public void setPraiseState(int praiseState) {
        this.praiseState = praiseState;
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

    public List<HomePageItemAtNbRdModel.HomePageBrowseList> getLikerList() {
        return likerList;
    }

    public void setLikerList(List<HomePageItemAtNbRdModel.HomePageBrowseList> likerList) {
        this.likerList = likerList;
    }

    /**
     * Playback address, cover image and pixel size of the post's video. width and height stay 0
     * when unset, so a ratio such as width/height, for example 720/1280, would divide by zero if
     * height was never set.
     */
    public static class VideoInfoBean {

        private String url;
        private String coverUrl;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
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
    }

    /**
     * One picture of the post, with its address and pixel size; instances sit in pictureList in
     * list order.
     */
    public static class PictureListBean {

        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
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
    }

    /**
     * Badge flags for the author, one int per badge. Per each field's comment, 1 marks the badge,
     * and the four flags are independent, so an author can carry several at once.
     */
    public static class UserTypeBean {

        /**
         * 1: 主播认证
         */
        private int anchor;
        /**
         * 1: 实名认证
         */
        private int realName;
        /**
         * 1: 达人
         */
        private int teacher;
        /**
         * 1: 靓号
         */
        private int prettySign;

        public int getAnchor() {
            return anchor;
        }

        public void setAnchor(int anchor) {
            this.anchor = anchor;
        }

        public int getRealName() {
            return realName;
        }

        public void setRealName(int realName) {
            this.realName = realName;
        }

        public int getTeacher() {
            return teacher;
        }

        public void setTeacher(int teacher) {
            this.teacher = teacher;
        }

        public int getPrettySign() {
            return prettySign;
        }

        public void setPrettySign(int prettySign) {
            this.prettySign = prettySign;
        }
    }
}
