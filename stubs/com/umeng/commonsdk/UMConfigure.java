/*
 * Stand-in for Umeng's common SDK entry UMConfigure (com.umeng.umsdk:common), which no public Maven
 * repository serves. Only the start-up call the Application makes; it is written to the log.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    private static final String TAG = "UMConfigure";

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.d(TAG, "init " + context.getPackageName() + " deviceType=" + deviceType);
    }
}
