/*
 * Stand-in for Amap's MarkerOptions (com.amap.api.maps.model.MarkerOptions); the Amap 3D map SDK is not served by any
 * public Maven repository and its map renderer and tile server cannot be had here. Plain options.
 */
package com.amap.api.maps.model;

public class MarkerOptions {

    LatLng position;
    BitmapDescriptor icon;
    float anchorU = 0.5f;
    float anchorV = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }
}
