/*
 * Stand-in for Amap's location client (com.amap.api.location.AMapLocationClient); the Amap SDK is
 * not served by any public Maven repository. It reports the device's last known position from
 * android.location.LocationManager on the main thread (once, or every interval until stopped), with
 * the address that the geocoding stand-in gives for it when the option asks for one; without a
 * position or permission it reports errorCode 12.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;

public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private AMapLocation lastLocation;
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            lastLocation = readLocation();
            if (listener != null) {
                listener.onLocationChanged(lastLocation);
            }
            if (option.isOnceLocation() || option.getInterval() <= 0) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        started = true;
        handler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public AMapLocation getLastKnownLocation() {
        return lastLocation;
    }

    private AMapLocation readLocation() {
        Location best = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            // No new fix is requested, so repeated reports give the same cached position until
            // something else refreshes a provider's cache. The Amap SDK obtains fresh fixes
            // itself.
            for (String provider : manager.getProviders(true)) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                } catch (SecurityException e) {
                    // 没有定位权限，按无位置处理
                }
            }
        }
        if (best == null) {
            AMapLocation failed = new AMapLocation("lbs");
            failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            return failed;
        }
        AMapLocation fix = new AMapLocation(best);
        if (option.isNeedAddress()) {
            RegeocodeAddress address = GeocodeSearch.describe(best.getLatitude(), best.getLongitude());
            fix.setAddress(address.getProvince(), address.getCity(), address.getDistrict(),
                    address.getStreetNumber().getStreet(), address.getStreetNumber().getNumber());
        }
        return fix;
    }
}
