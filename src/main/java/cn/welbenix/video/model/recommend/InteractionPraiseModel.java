/*
 * Holds one like notification: who liked (user id, nickname, avatar), when, and which video or
 * script was liked, with its cover. It is a plain bean with paired getters and setters and no
 * validation.
 */
package cn.welbenix.video.model.recommend;

/**
 * desc: 互动消息-点赞
 */
public class InteractionPraiseModel {

    private String messageId;
    private String userId;
    private String nick;
    private String avatar;
    private String date;
    /**
     * 视频或剧本id
     */
    private long commonId;
    private String coverUrl;
    /**
     * 0: 视频, 1: 剧本
     */
    private int type;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getCommonId() {
        return commonId;
    }

    public void setCommonId(long commonId) {
        this.commonId = commonId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
