/*
 * Stores simple key-value settings in one private SharedPreferences file, which is fetched again
 * from the app context on each call. Every write goes through apply, so it is saved to disk in the
 * background while later reads in this process already see the new value. When a key is missing,
 * the getters return fixed defaults: false, 0 or the empty string.
 */
package com.welbenix.videoformation.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.welbenix.base.config.BaseConfig;

/**
 * 短视频模块的本地存储（登录用户信息等），存在应用上下文的同一个 SharedPreferences 文件里
 */
public class SPUtil {

    public static final String SP_NAME = "video_short_video_sp";

    private static SharedPreferences getSp() {
        return BaseConfig.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型存储；null 删除该键
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            // An Integer is stored as an int, so it must be read back as an int, not with getLong
            // below.
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, including Double and String, is stored as its toString() text; for
            // example put(key, 1.5d) stores "1.5", which must be read back with getString.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getSp().getBoolean(key, false);
    }

    public static long getLong(String key) {
        return getSp().getLong(key, 0L);
    }

    public static String getString(String key) {
        return getSp().getString(key, "");
    }
}
