/*
 * Stand-in for the Sensors Analytics Android SDK (com.sensorsdata.analytics.android.sdk), which no
 * public Maven repository serves. Only the members the app calls; events are written to the log
 * instead of being sent to a Sensors server.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SensorsDataAPI {

    private static final String TAG = "SA.SensorsDataAPI";
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private final Map<String, Long> timers = new HashMap<>();
    private String serverUrl = "";

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static SensorsDataAPI sharedInstance(Context context, String serverUrl) {
        INSTANCE.serverUrl = serverUrl == null ? "" : serverUrl;
        Log.i(TAG, "init, server url: " + INSTANCE.serverUrl);
        return INSTANCE;
    }

    public void track(String eventName, JSONObject properties) {
        Log.i(TAG, "track " + eventName + " " + (properties == null ? "{}" : properties.toString()));
    }

    public synchronized void trackTimerStart(String eventName) {
        timers.put(eventName, SystemClock.elapsedRealtime());
    }

    /**
     * Logs the event with an event_duration in seconds when a timer of that name was started.
     */
    public synchronized void trackTimerEnd(String eventName, JSONObject properties) {
        Long start = timers.remove(eventName);
        String duration = start == null ? "" : " event_duration=" + (SystemClock.elapsedRealtime() - start) / 1000.0;
        Log.i(TAG, "track " + eventName + duration + " " + (properties == null ? "{}" : properties.toString()));
    }

    public void showUpX5WebView(Object webView) {
        Log.i(TAG, "showUpX5WebView " + webView);
    }
}
