/*
 * Collects the string properties used for short-video analytics events: source, tab name, creator
 * id and name, nickname, user identity, share type and follow entrance, plus extraInfo and
 * sessionId. The eight documented fields are null-safe when read, while extraInfo and sessionId
 * return whatever was set, null included. Setters store values as given, with no trimming or
 * checks.
 */
package cn.welbenix.video.sensors;

/**
 * 短视频相关字段数据
 */
public class ShortVideoSensorModel {

    /**
     * 来源
     */
    private String source;
    /**
     * tab名称
     */
    private String tabName;
    /**
     * 视频创建者ID
     */
    private String creatorId;
    /**
     * 视频创建者名称
     */
    private String creatorName;
    /**
     * 用户昵称
     */
    private String nickname;
    /**
     * 用户标识
     */
    private String userIdentify;
    /**
     * 分享方式
     */
    private String shareType;
    /**
     * 关注入口
     */
    private String attentionEntrance;

    private String extraInfo;

    private String sessionId;

    /**
     * Each getter of this form maps null to an empty string, so a property built from it always
     * carries a string; for example, a model with only creatorId set still yields creatorName and
     * source as empty strings.
     */
    public String getSource() {
        return source == null ? "" : source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTabName() {
        return tabName == null ? "" : tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getCreatorId() {
        return creatorId == null ? "" : creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName == null ? "" : creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserIdentify() {
        return userIdentify == null ? "" : userIdentify;
    }

    public void setUserIdentify(String userIdentify) {
        this.userIdentify = userIdentify;
    }

    public String getShareType() {
        return shareType == null ? "" : shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getAttentionEntrance() {
        return attentionEntrance == null ? "" : attentionEntrance;
    }

    public void setAttentionEntrance(String attentionEntrance) {
        this.attentionEntrance = attentionEntrance;
    }

    /**
     * No null fallback here: an unset extraInfo comes back as null.
     */
    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Like extraInfo, this returns null when never set.
     */
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
