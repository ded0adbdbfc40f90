/*
 * Persists three sets of video id strings in one SharedPreferences file, each under its own key as
 * a fastjson array string. init must run first; until then every save is skipped and every load
 * returns null. Each save and load pair repeats the same code with a different key.
 */
package cn.welbenix.video.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;

import java.util.HashSet;
import java.util.Set;

public class VideoBusinessSharePreferenceManager {
    public static final String SP_NAME = "video_business_sp";
    private static final String RECOMMEND_BROWSE_KEY = "video_business_recommend_browse";
    private static final String OTHER_VIDEO_BROWSE_KEY = "video_business_other_video_browse";
    private static final String DETAILS_BROWSE_KEY = "video_business_video_details_browse";
    private static final String BECOME_READ_KEY = "video_business_become_read";

    /**
     * Set only by init; null means not initialized.
     */
    static SharedPreferences preferences;

    /**
     * Calling init again points every later save and load at the newly named file.
     */
    public static void init(Context context, String spName) {
        preferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static void saveRecommendBrowse(Set<String> videoIds) {
        if (preferences != null) {
            if (videoIds == null) {
                // Putting a null string through the editor removes the key, so the next load
                // returns null rather than an empty set.
                preferences.edit().putString(RECOMMEND_BROWSE_KEY, null).apply();
            } else {
                // A set holding "12" and "34" is stored as ["12","34"] in the set's own iteration
                // order, and the write is applied asynchronously.
                String string = JSONArray.toJSONString(videoIds);
                preferences.edit().putString(RECOMMEND_BROWSE_KEY, string).apply();
            }
        }
    }

    /**
     * Returns null when not initialized or when nothing is stored. Otherwise it returns a new
     * HashSet on each call, in which repeated entries collapse to one.
     */
    public static Set<String> loadRecommendBrowse() {
        if (preferences != null) {
            String string = preferences.getString(RECOMMEND_BROWSE_KEY, null);
            if (string == null) {
                return null;
            }

            Set<String> videoIds = new HashSet<>();
            JSONArray array = JSONArray.parseArray(string);
            int count = array.size();
            for (int i = 0; i < count; i++) {
                videoIds.add(array.getString(i));
            }
            return videoIds;
        }

        return null;
    }

    public static void saveOtherVideoBrowse(Set<String> videoIds) {
        if (preferences != null) {
            if (videoIds == null) {
                // Null removes this key in the same way.
                preferences.edit().putString(OTHER_VIDEO_BROWSE_KEY, null).apply();
            } else {
                String string = JSONArray.toJSONString(videoIds);
                preferences.edit().putString(OTHER_VIDEO_BROWSE_KEY, string).apply();
            }
        }
    }

    /**
     * Same null cases as loadRecommendBrowse, read from its own key.
     */
    public static Set<String> loadOtherVideoBrowse() {
        if (preferences != null) {
            String string = preferences.getString(OTHER_VIDEO_BROWSE_KEY, null);
            if (string == null) {
                return null;
            }

            Set<String> videoIds = new HashSet<>();
            JSONArray array = JSONArray.parseArray(string);
            int count = array.size();
            for (int i = 0; i < count; i++) {
                videoIds.add(array.getString(i));
            }
            return videoIds;
        }

        return null;
    }

    /**
     * Null removes this key in the same way.
     */
    public static void saveBecomeRead(Set<String> videoIds) {
        if (preferences != null) {
            if (videoIds == null) {
                preferences.edit().putString(BECOME_READ_KEY, null).apply();
            } else {
                String string = JSONArray.toJSONString(videoIds);
                preferences.edit().putString(BECOME_READ_KEY, string).apply();
            }
        }
    }

    /**
     * Returns null when uninitialized or unset; otherwise a fresh set.
     */
    public static Set<String> loadBecomeRead() {
        if (preferences != null) {
            String string = preferences.getString(BECOME_READ_KEY, null);
            if (string == null) {
                return null;
            }

            Set<String> videoIds = new HashSet<>();
            JSONArray array = JSONArray.parseArray(string);
            int count = array.size();
            for (int i = 0; i < count; i++) {
                videoIds.add(array.getString(i));
            }
            return videoIds;
        }

        return null;
    }
}
