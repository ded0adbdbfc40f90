/*
 * Stand-in for Amap's CameraUpdate (com.amap.api.maps.CameraUpdate); the Amap 3D map SDK is not served by any
 * public Maven repository and its map renderer and tile server cannot be had here. A change of the camera state.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

    abstract CameraPosition apply(CameraPosition current);
}
