/*
 * Stand-in for the AMap location SDK's fix (com.amap.api:location is not served here): this
 * machine's location as the settings give it (system properties app.location.latitude,
 * app.location.longitude, app.location.city, app.location.district), or error code 4 with none set.
 */
package com.amap.api.location;

/**
 * Unlike the AMap SDK's AMapLocation, which extends android.location.Location, this stub extends
 * nothing and is built only through ofSettings.
 */
public class AMapLocation {
    private final int errorCode;
    private final String errorInfo;
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String district;

    private AMapLocation(int errorCode, String errorInfo, double latitude, double longitude, String city, String district) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.district = district;
    }

    static AMapLocation ofSettings() {
        String lat = System.getProperty("app.location.latitude");
        String lng = System.getProperty("app.location.longitude");
        if (lat == null || lng == null) {
            return new AMapLocation(4, "no location set for this machine", 0, 0, null, null);
        }
        return new AMapLocation(0, "success", Double.parseDouble(lat), Double.parseDouble(lng),
                System.getProperty("app.location.city"), System.getProperty("app.location.district"));
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
