/*
 * Stand-in for Amap's StreetNumber (com.amap.api.services.geocoder.StreetNumber); the Amap search SDK is not served by any
 * public Maven repository and its search server cannot be reached from here. A plain value.
 */
package com.amap.api.services.geocoder;

public class StreetNumber {

    private final String street;
    private final String number;

    StreetNumber(String street, String number) {
        this.street = street;
        this.number = number;
    }

    public String getStreet() {
        return street;
    }

    public String getNumber() {
        return number;
    }
}
