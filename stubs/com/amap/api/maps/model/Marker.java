/*
 * Stand-in for Amap's Marker (com.amap.api.maps.model.Marker); the Amap 3D map SDK is not served by any
 * public Maven repository and its map renderer and tile server cannot be had here. A marker is kept at a coordinate or pinned at screen pixels; the map view draws its icon.
 */
package com.amap.api.maps.model;

import android.graphics.Point;

public class Marker {

    private LatLng position;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private Point pixels;
    private boolean removed;
    private final Runnable redraw;

    public Marker(MarkerOptions options, Runnable redraw) {
        this.position = options.position;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.redraw = redraw;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        redraw.run();
    }

    /** Pins the marker at these screen pixels: it stays there while the map moves. */
    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
        redraw.run();
    }

    public Point getPixels() {
        return pixels;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        redraw.run();
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    /** Takes the marker off the map. */
    public void remove() {
        removed = true;
        redraw.run();
    }

    public boolean isRemoved() {
        return removed;
    }
}
