/*
 * Keeps one shared Activity reference in a static field that any caller can set and read back.
 */
package cn.welbenix.base.utils;

import android.app.Activity;

/**
 *  实名相关
 */
public class VerifiedActivityUtils {
    private static Activity currentActivity;

    public static Activity getCurrentActivity(){
        return currentActivity;
    }

    public static void setCurrentActivity(Activity activity){
        currentActivity = activity;
    }
}
