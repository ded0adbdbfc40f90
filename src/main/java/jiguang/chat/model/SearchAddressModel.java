/*
 * Immutable search result holding a place's name, address and coordinates, set by the constructor
 * without validation and only read through the getters.
 */
package jiguang.chat.model;

/**
 * 搜索到的地点: name, address and coordinates.
 */
public class SearchAddressModel {

    private final String name;
    private final String address;
    private final double latitude;
    private final double longitude;

    public SearchAddressModel(String name, String address, double latitude, double longitude) {
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
