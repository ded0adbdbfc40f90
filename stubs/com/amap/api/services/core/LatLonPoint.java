/*
 * Stand-in for Amap's LatLonPoint (com.amap.api.services.core.LatLonPoint); the Amap search SDK is not served by any
 * public Maven repository and its search server cannot be reached from here. A plain coordinate.
 */
package com.amap.api.services.core;

public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
