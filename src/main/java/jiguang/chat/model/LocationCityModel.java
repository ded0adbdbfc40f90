/*
 * Immutable city record whose four values are set once by the constructor and only read
 * afterwards.
 */
package jiguang.chat.model;

/**
 * 城市: code, name and the coordinates of its centre.
 */
public class LocationCityModel {

    private final String cityCode;
    private final String cityName;
    /**
     * The centre's coordinates are stored as given, without any range check.
     */
    private final double latitude;
    private final double longitude;

    public LocationCityModel(String cityCode, String cityName, double latitude, double longitude) {
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
