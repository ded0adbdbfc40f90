/*
 * One user on the blacklist: user id, phone, nickname and avatar, held as plain fields with
 * getters and setters.
 */
package cn.welbenix.video.model;

/**
 * desc: 黑名单用户
 */
public class VideoBlacklistModel {

    /**
     * Two identifiers sit side by side, the numeric userId and the phone string, and neither
     * setter updates the other.
     */
    private long userId;
    /**
     * 手机号，也是 IM 账号
     */
    private String phone;
    private String nick;
    private String avatar;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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
}
