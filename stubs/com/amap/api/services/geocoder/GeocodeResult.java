/*
 * Stand-in for Amap's GeocodeResult (com.amap.api.services.geocoder.GeocodeResult); the Amap search SDK is not served by any
 * public Maven repository and its search server cannot be reached from here. Forward geocoding is never run here.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
