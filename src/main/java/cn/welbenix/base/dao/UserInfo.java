package cn.welbenix.base.dao;

/**
 * USER_INFO 表的一行：按 key 保存的一个值
 */
public class UserInfo {

    private String key;
    private String userAvatar;

    public UserInfo(String key, String userAvatar) {
        this.key = key;
        this.userAvatar = userAvatar;
    }

    public String getKey() {
        return key;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
