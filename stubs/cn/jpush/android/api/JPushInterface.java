/*
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api.JPushInterface); the JPush SDK
 * (cn.jiguang.sdk:jpush) is not served by Maven Central and the push server cannot be reached
 * from here. It keeps the push state (initialised, stopped, alias) and logs it; no notification
 * ever arrives, so the ACTION_ broadcasts are never sent.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean debugMode;
    private static boolean initialized;
    private static boolean stopped;
    private static String alias = "";

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
        log("init");
    }

    public static void resumePush(Context context) {
        stopped = false;
        log("resumePush");
    }

    public static void stopPush(Context context) {
        stopped = true;
        log("stopPush");
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias == null ? "" : newAlias;
        log("setAlias " + sequence + " '" + alias + "'");
    }

    private static void log(String text) {
        if (debugMode) {
            Log.d(TAG, text + (initialized ? "" : " (not initialised)") + (stopped ? " [stopped]" : ""));
        }
    }
}
