/*
 * Persists the logged-in user id in DatabaseManager's key-value user table and keeps a cached copy
 * in a singleton. setUserId writes the id as a string under one fixed key, loadUserId reads and
 * parses it back, and refreshUserId reloads the cached value from the store. An id of 0 is never
 * written, and a missing or unparsable stored value reads as 0.
 */
package com.teltavo.login.config;

import android.content.Context;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.dao.DatabaseManager;
import cn.welbenix.base.dao.UserInfo;
import cn.welbenix.base.utils.StringUtils;

public class LoginConfig extends BaseConfig {

    private static final String TAG = "LoginConfig";

    private static LoginConfig instance;

    private Context context;

    private static final String USER_ID_KEY = "config.maopao.user.id";

    private long userId;

    /**
     * singleton
     */
    private LoginConfig() {
        context = getAppContext();
    }


    public static LoginConfig getInstance() {
        if (instance == null) {
            synchronized (LoginConfig.class) {
                instance = new LoginConfig();
            }
        }
        return instance;
    }

    public void setUserId(long userId) {
        // Zero is ignored, so passing 0 neither clears the cache nor overwrites the stored id.
        if (userId == 0L) {
            return;
        }
        this.userId = userId;
        saveString(USER_ID_KEY, String.valueOf(userId));
    }

    public long loadUserId() {
        String idString = readString(USER_ID_KEY);
        // A null or non-numeric stored value makes Long.parseLong throw, so the catch handles it:
        // 0 is returned and the cached userId is left unchanged.
        try {
            userId = Long.parseLong(idString);
            return userId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public void refreshUserId() {

        userId = loadUserId();
    }

    public void reset() {

    }

    /**
     * 保存key-value
     *
     * @param key
     * @param value
     */
    private void saveString(String key, String value) {
        DatabaseManager.getInstance(context).insertUser(key, value);
    }

    /**
     * 读取key-value
     */
    private String readString(String key) {
        UserInfo userInfo = DatabaseManager.getInstance(context).queryUser(key);
        if (!StringUtils.isEmpty(userInfo)) {
            return userInfo.getValue();
        }
        return null;
    }

}
