/*
 * Stand-in for Amap's BitmapDescriptor (com.amap.api.maps.model.BitmapDescriptor); the Amap 3D map SDK is not served by any
 * public Maven repository and its map renderer and tile server cannot be had here. It holds the icon bitmap.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
