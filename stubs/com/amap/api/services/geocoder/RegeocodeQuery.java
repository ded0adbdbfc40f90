/*
 * Stand-in for Amap's RegeocodeQuery (com.amap.api.services.geocoder.RegeocodeQuery); the Amap search SDK is not served by any
 * public Maven repository and its search server cannot be reached from here. A plain query.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private final LatLonPoint point;
    private final float radius;
    private final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
