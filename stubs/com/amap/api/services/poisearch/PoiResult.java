/*
 * Stand-in for Amap's PoiResult (com.amap.api.services.poisearch.PoiResult); the Amap search SDK is not served by any
 * public Maven repository and its search server cannot be reached from here. A plain value.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {

    private final ArrayList<PoiItem> pois;

    PoiResult(ArrayList<PoiItem> pois) {
        this.pois = pois;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
