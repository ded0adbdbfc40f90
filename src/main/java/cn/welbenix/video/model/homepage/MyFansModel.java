/*
 * One row of a fans or following list: the user, a creation time, and two flags, one for each
 * direction of following.
 */
package cn.welbenix.video.model.homepage;

/**
 * desc: 粉丝/关注列表
 */
public class MyFansModel {

    private String userId;
    private String nick;
    private String avatar;
    private String createTime;
    /**
     * 对方是否关注了我 1是 0不是
     */
    private int isFans;
    /**
     * 我是否关注了对方 1是 0不是
     */
    private int isFocus;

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsFans() {
        return isFans;
    }

    public void setIsFans(int isFans) {
        this.isFans = isFans;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }
}
