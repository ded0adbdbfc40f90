/*
 * Stand-in for Amap's Projection (com.amap.api.maps.Projection); the Amap 3D map SDK is not served by any
 * public Maven repository and its map renderer and tile server cannot be had here. Web Mercator around the camera target, over the map view's size.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera.zoom);
        double x = mercatorX(camera.target.longitude, size) + point.x - map.viewWidth() / 2.0;
        double y = mercatorY(camera.target.latitude, size) + point.y - map.viewHeight() / 2.0;
        double lng = x / size * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(lat, lng);
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera.zoom);
        double x = mercatorX(latLng.longitude, size) - mercatorX(camera.target.longitude, size) + map.viewWidth() / 2.0;
        double y = mercatorY(latLng.latitude, size) - mercatorY(camera.target.latitude, size) + map.viewHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    private double worldSize(float zoom) {
        return 256 * map.density() * Math.pow(2, zoom);
    }

    private static double mercatorX(double longitude, double size) {
        return (longitude + 180.0) / 360.0 * size;
    }

    private static double mercatorY(double latitude, double size) {
        double rad = Math.toRadians(latitude);
        return (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2 * size;
    }
}
