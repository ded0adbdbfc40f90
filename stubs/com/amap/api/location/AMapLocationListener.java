/*
 * Stand-in for Amap's location callback (com.amap.api.location.AMapLocationListener); the Amap SDK
 * is not served by any public Maven repository.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
