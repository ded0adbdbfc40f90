/*
 * Gets a device location from the AMap SDK through a helper that owns one configured client. Calls
 * go in order: startLocation registers the caller's listener and starts the request, fixes reach
 * that listener through a small wrapper, and stopLocation stops, destroys and drops the client,
 * after which startLocation and getLastLocation on the same helper would meet a null client.
 */
package cn.welbenix.base.helpers;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper {

    private Context context;
    private AMapLocationClientOption clientOption;
    private AMapLocationClient client;

    /**
     * Returns a new helper, and so a new client, on every call; nothing is shared between calls.
     */
    public static LocationHelper getInstance(Context context) {
        return new LocationHelper(context);
    }

    private LocationHelper(Context context) {
        init(context);
    }

    private void init(Context context) {
        // The application context keeps the client from holding an Activity.
        this.context = context.getApplicationContext();
        this.client = new AMapLocationClient(this.context);
        this.clientOption = new AMapLocationClientOption();

        this.clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        this.clientOption.setGpsFirst(false);
        this.clientOption.setNeedAddress(true);
        this.clientOption.setLocationCacheEnable(true);
        // setOnceLocation(true) asks for a single fix rather than periodic updates.
        this.clientOption.setOnceLocation(true);
        this.clientOption.setInterval(0L);

        this.client.setLocationOption(clientOption);
    }


    /**
     * 开始定位
     */
    public void startLocation(AMapLocationListener listener) {
        this.client.setLocationListener(new AMapLocationListenerWrapper(listener));
        this.client.startLocation();
    }


    /**
     * 停止定位
     * 启动定位后调用
     */
    public void stopLocation() {
        if (this.client != null) {
            this.client.stopLocation();
            this.client.onDestroy();
        }

        this.client = null;
    }

    public AMapLocation getLastLocation() {
        return this.client.getLastKnownLocation();
    }

    private static class AMapLocationListenerWrapper implements AMapLocationListener {
        private AMapLocationListener delegate;

        public AMapLocationListenerWrapper(AMapLocationListener listener) {
            this.delegate = listener;
        }

        @Override
        public void onLocationChanged(AMapLocation location) {
            this.delegate.onLocationChanged(location);
        }
    }
}
