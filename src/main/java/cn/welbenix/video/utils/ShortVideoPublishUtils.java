/*
 * Holds one Activity reference in a static field that other code sets and reads; it stays until
 * setActivity replaces it.
 */
package cn.welbenix.video.utils;

import android.app.Activity;

public class ShortVideoPublishUtils {

    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activity) {
        ShortVideoPublishUtils.activity = activity;
    }
}
