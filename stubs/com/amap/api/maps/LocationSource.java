/*
 * Stand-in for Amap's LocationSource (com.amap.api.maps.LocationSource); the Amap 3D map SDK is not served by any
 * public Maven repository and its map renderer and tile server cannot be had here. The map hands its listener to the app's location source.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
