/*
 * Stand-in for Amap's CameraPosition (com.amap.api.maps.model.CameraPosition); the Amap 3D map SDK is not served by any
 * public Maven repository and its map renderer and tile server cannot be had here. A plain camera state.
 */
package com.amap.api.maps.model;

public class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
