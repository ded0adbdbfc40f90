/*
 * Stand-in for Amap's LatLng (com.amap.api.maps.model.LatLng); the Amap 3D map SDK is not served by any
 * public Maven repository and its map renderer and tile server cannot be had here. A plain coordinate.
 */
package com.amap.api.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
