/*
 * Holds one follow notification from the interaction message list: the message id, who followed
 * (user id, nickname, avatar), when, and whether the current user already follows them back. It is
 * a plain bean with paired getters and setters and no checks, so the strings stay null and isFocus
 * stays 0 until they are set.
 */
package cn.welbenix.video.model.recommend;

/**
 * desc: 互动消息-关注
 */
public class InteractionFansModel {

    private String messageId;
    private String userId;
    private String nick;
    private String avatar;
    private String date;
    /**
     * 是否已关注 1是 0不是
     */
    private int isFocus;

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

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }
}
