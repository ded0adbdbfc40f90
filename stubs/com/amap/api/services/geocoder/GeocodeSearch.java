/*
 * Stand-in for Amap's GeocodeSearch (com.amap.api.services.geocoder.GeocodeSearch); the Amap search SDK is not served by any
 * public Maven repository and its search server cannot be reached from here. Reverse geocoding asks the device's android.location.Geocoder; when it has no address, the answer is the point's own latitude and longitude as text (describe). The result reaches the listener on the main thread with code 1000 (success).
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";
    public static final int CODE_SUCCESS = 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Address found = null;
                if (Geocoder.isPresent()) {
                    try {
                        List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(
                                query.getPoint().getLatitude(), query.getPoint().getLongitude(), 1);
                        found = list == null || list.isEmpty() ? null : list.get(0);
                    } catch (IOException | IllegalArgumentException e) {
                        found = null;
                    }
                }
                final RegeocodeAddress address = found == null
                        ? describe(query.getPoint().getLatitude(), query.getPoint().getLongitude())
                        : new RegeocodeAddress(text(found.getAdminArea()), text(found.getLocality()),
                        text(found.getSubLocality()), new StreetNumber(text(found.getThoroughfare()),
                        text(found.getSubThoroughfare())));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRegeocodeSearched(new RegeocodeResult(query, address), CODE_SUCCESS);
                        }
                    }
                });
            }
        }).start();
    }

    /** The address of a point with no place data: its latitude as the province, its longitude as the city. */
    public static RegeocodeAddress describe(double latitude, double longitude) {
        return new RegeocodeAddress(String.format(Locale.US, "%s%.4f°", latitude < 0 ? "南纬" : "北纬", Math.abs(latitude)),
                String.format(Locale.US, "%s%.4f°", longitude < 0 ? "西经" : "东经", Math.abs(longitude)), "",
                new StreetNumber("", ""));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
