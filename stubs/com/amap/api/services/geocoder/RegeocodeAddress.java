/*
 * Stand-in for Amap's RegeocodeAddress (com.amap.api.services.geocoder.RegeocodeAddress); the Amap search SDK is not served by any
 * public Maven repository and its search server cannot be reached from here. A plain value; fields the device's geocoder didn't give are empty.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String province;
    private final String city;
    private final String district;
    private final StreetNumber streetNumber;

    RegeocodeAddress(String province, String city, String district, StreetNumber streetNumber) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.streetNumber = streetNumber;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }
}
