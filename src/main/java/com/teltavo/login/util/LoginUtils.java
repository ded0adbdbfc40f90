/*
 * matches() must cover the whole string, so 12345678901 passes but 123456789012 fails.
 */
package com.teltavo.login.util;

import android.text.TextUtils;

/**
 * 登录校验工具类
 */
public class LoginUtils {

    /**
     * 是否为手机号：1 开头的 11 位数字（调用前已去掉分隔空格）
     */
    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }
}
