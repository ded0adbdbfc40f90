/*
 * Sends login-page analytics events through SensorsDataUtils.track as an event name plus a
 * JSONObject of properties; every method is static and no state is shared.
 */
package com.teltavo.login.dao;

import cn.welbenix.base.utils.other.SensorsDataUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:数据埋点
 */
public class LoginSensorsManager {
    public static final String TYPE_ZERO = "0";
    public static final String TYPE_ONE = "1";
    public static final String TYPE_TWO = "2";
    public static final String TYPE_THREE = "3";

    //浏览注册页
    public static void trackBrowseRegisterPage(String source) {
        // If put throws JSONException, the stack trace is printed and no event is tracked.
        try {
            JSONObject properties = new JSONObject();
            properties.put("source", source);
            SensorsDataUtils.track("browseRegisterPage", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //重新获取验证码
    public static void trackGetCodeAgain() {
        // The properties object is sent empty, so no put can throw and no try block is needed.
        JSONObject properties = new JSONObject();
        SensorsDataUtils.track("getCodeAgain", properties);
    }
}
