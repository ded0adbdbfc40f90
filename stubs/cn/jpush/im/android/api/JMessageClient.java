/*
 * Stand-in for JMessage's JMessageClient (cn.jiguang.sdk:jmessage), which Maven Central doesn't
 * serve: there is no IM server here. So far only the start-up and logout calls; the chat screens'
 * members (local message store, conversations, events) come with the chat issue.
 */
package cn.jpush.im.android.api;

import android.content.Context;
import android.util.Log;

public class JMessageClient {

    private static final String TAG = "JMessageClient";

    private static Context appContext;
    private static boolean msgRoaming;

    /**
     * msgRoaming: whether history is synced from the server on login.
     */
    public static void init(Context context, boolean roaming) {
        appContext = context.getApplicationContext();
        msgRoaming = roaming;
        Log.d(TAG, "init roaming=" + roaming);
    }

    public static void logout() {
        Log.d(TAG, "logout");
    }
}
