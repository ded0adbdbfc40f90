/*
 * Mutable description of a picked place. The six-argument constructor fills position, city, POI
 * and address, leaving mapLevel at 0 and thumbPath null until their setters run. The empty
 * constructor leaves every number at 0 and every string null, so the setters must supply the
 * position, POI and address.
 */
package jiguang.chat.model;

/**
 * 选定的位置: coordinates, city, POI name, address, map zoom level and the map picture path.
 */
public class MapgoGeoModel {

    private double latitude;
    private double longitude;
    /**
     * City code and name have no setters, so only the six-argument constructor can give them
     * values.
     */
    private String cityCode;
    private String cityName;
    private String poi;
    private String address;
    private int mapLevel;
    private String thumbPath;

    public MapgoGeoModel() {
    }

    public MapgoGeoModel(double latitude, double longitude, String cityCode, String cityName, String poi, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.poi = poi;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getMapLevel() {
        return mapLevel;
    }

    public void setMapLevel(int mapLevel) {
        this.mapLevel = mapLevel;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    /**
     * The path is stored as given, with no check that the file exists.
     */
    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }
}
