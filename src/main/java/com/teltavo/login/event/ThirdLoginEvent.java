/*
 * Carries the result of a third-party login as an event: the platform that was used, the open ID
 * on that platform and the login access token, each set and read through plain accessors.
 */
package com.teltavo.login.event;

import cn.welbenix.base.event.BaseEvent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 类描述：第三方登录event
 */

public class ThirdLoginEvent extends BaseEvent {

    private String openId;

    //第三方登录access_token
    private String accessToken;

    private SHARE_MEDIA platform;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public void setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
    }
}
