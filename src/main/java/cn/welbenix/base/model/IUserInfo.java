/*
 * Plain holder for seven user fields with getters and setters and no validation. Any string can be
 * set, including null, and sex keeps whatever int it is given.
 */
package cn.welbenix.base.model;

/**
 * 注入网页的当前用户信息，sex：1 男，2 女，3 保密
 */
public class IUserInfo {

    private String nickName;
    private String avatar;
    private String mobile;
    private String token;
    private String sign;
    private String userId;
    /**
     * 0 when never set, which falls outside the 1 to 3 codes listed above.
     */
    private int sex;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
