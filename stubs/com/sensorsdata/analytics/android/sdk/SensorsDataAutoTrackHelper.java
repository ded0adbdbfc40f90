/*
 * Stand-in for the Sensors Analytics SDK's SensorsDataAutoTrackHelper, whose calls the Sensors
 * Gradle plugin weaves into click and fragment callbacks; the SDK is not served by any public Maven
 * repository. Each call only logs the tracked element.
 */
package com.sensorsdata.analytics.android.sdk;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * The Sensors SDK turns these calls into analytics events; this stub sends nothing and writes one
 * debug line per call, naming a view by its class plus its resource entry name, or its numeric id
 * when that lookup throws.
 */
public class SensorsDataAutoTrackHelper {

    private static final String TAG = "SA.AutoTrack";

    public static void trackViewOnClick(View view) {
        Log.d(TAG, "$AppClick " + describe(view));
    }

    public static void trackListView(AdapterView<?> adapterView, View view, int position) {
        Log.d(TAG, "$AppClick " + describe(adapterView) + " position " + position);
    }

    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle savedInstanceState) {
        Log.d(TAG, "fragment view created " + name(fragment));
    }

    public static void trackFragmentResume(Object fragment) {
        Log.d(TAG, "$AppViewScreen " + name(fragment));
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        Log.d(TAG, "hidden " + hidden + " " + name(fragment));
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        Log.d(TAG, "visible " + isVisibleToUser + " " + name(fragment));
    }

    private static String describe(View view) {
        if (view == null) {
            return "null";
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                id = String.valueOf(view.getId());
            }
        }
        return view.getClass().getSimpleName() + (id.isEmpty() ? "" : "#" + id);
    }

    private static String name(Object fragment) {
        return fragment == null ? "null" : fragment.getClass().getName();
    }
}
