/*
 * Read-only pair that queryUser builds from the KEY and USER_AVATAR columns of one USER_INFO row.
 */
package cn.welbenix.base.dao;

/**
 * USER_INFO 表的一行：按 key 保存的一个值
 */
public class UserInfo {

    private String key;
    private String value;

    public UserInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
