/*
 * Wraps one SharedPreferences file for the video module behind a lazily created singleton.
 * getInstance returns the shared object, init binds it to a file in private mode, and put, get and
 * remove choose the typed SharedPreferences call from the runtime type of the value or default.
 */
package cn.welbenix.video.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 视频模块的 SharedPreferences 读写，init 指定文件名后才能使用
 */
public class VideoPreferencesUtil {

    private static volatile VideoPreferencesUtil instance;

    private SharedPreferences preferences;

    private VideoPreferencesUtil() {
    }

    /**
     * Double-checked locking: the volatile field lets threads that already see an instance skip
     * the lock.
     */
    public static VideoPreferencesUtil getInstance() {
        if (instance == null) {
            synchronized (VideoPreferencesUtil.class) {
                if (instance == null) {
                    instance = new VideoPreferencesUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before put, get or remove, which otherwise dereference a null preferences field;
     * calling it again switches to another file.
     */
    public void init(Context context, String fileName) {
        preferences = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存：String、Integer、Boolean、Float、Long，其它类型存为 toString()
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, null included, is stored as a string: put(k, 2.5) stores "2.5" and
            // put(k, null) stores "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply changes the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * 按默认值的类型读取，未保存时返回默认值
     */
    public Object get(String key, Object defaultValue) {
        if (defaultValue instanceof String) {
            return preferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        }
        // With a null or unlisted default the value is read as a String; SharedPreferences throws
        // ClassCastException if the key holds another type, as it does whenever a default's type
        // differs from what put stored.
        return preferences.getString(key, null);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
