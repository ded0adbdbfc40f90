/*
 * Wraps one CityModel under the data field. The nested CityModel has no setters, so its name and
 * code are fixed when it is constructed.
 */
package cn.welbenix.base.model;

/**
 * 回给网页的城市信息：{"data":{"cityName":..,"cityCode":..}}
 */
public class DiscoverCityModel {

    private CityModel data;

    public CityModel getData() {
        return data;
    }

    public void setData(CityModel data) {
        this.data = data;
    }

    public static class CityModel {
        private String cityName;
        private String cityCode;

        /**
         * Both values are stored as given, with no check for null or empty.
         */
        public CityModel(String cityName, String cityCode) {
            this.cityName = cityName;
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCityCode() {
            return cityCode;
        }
    }
}
