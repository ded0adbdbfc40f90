/*
 * Carries the result of a login as plain fields with getters and setters and no checks; userId is
 * 0 and the strings are null until they are set.
 */
package com.teltavo.login.model;

/**
 * desc: 登录结果
 */
public class LoginModel {

    private long userId;
    private String phone;
    /**
     * IM 登录密码
     */
    private String password;
    private String token;
    /**
     * 登录成功后回调的第三方地址
     */
    private String url;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
