/*
 * Immutable carrier of one place: coordinates plus a POI name and an address, all fixed by the
 * constructor.
 */
package jiguang.chat.entity;

/**
 * 点击聊天中的位置消息: the place to show on the map.
 */
public class LocationEvent {

    private final double latitude;
    private final double longitude;
    /**
     * poi and address are separate strings stored as given, and nothing here checks either one for
     * null.
     */
    private final String poi;
    private final String address;

    public LocationEvent(double latitude, double longitude, String poi, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.poi = poi;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPoi() {
        return poi;
    }

    public String getAddress() {
        return address;
    }
}
