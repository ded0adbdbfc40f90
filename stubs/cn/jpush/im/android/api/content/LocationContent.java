/*
 * Stand-in for JMessage's LocationContent (cn.jpush.im.android.api.content.LocationContent); the JMessage IM SDK
 * (cn.jiguang.sdk:jmessage) is not served by any public Maven repository and its IM server cannot
 * be reached from here. Part of the local message store behind JMessageClient.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class LocationContent extends MessageContent {

    private final double latitude;
    private final double longitude;
    private final int scale;
    private final String address;

    public LocationContent(double latitude, double longitude, int scale, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.scale = scale;
        this.address = address;
    }

    public Number getLatitude() {
        return latitude;
    }

    public Number getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.location;
    }
}
