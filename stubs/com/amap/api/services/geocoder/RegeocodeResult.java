/*
 * Stand-in for Amap's RegeocodeResult (com.amap.api.services.geocoder.RegeocodeResult); the Amap search SDK is not served by any
 * public Maven repository and its search server cannot be reached from here. A plain value.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private final RegeocodeQuery query;
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        this.query = query;
        this.address = address;
    }

    public RegeocodeQuery getRegeocodeQuery() {
        return query;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
