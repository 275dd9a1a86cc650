/*
 * Holds one location fix as an unchanging value: NimLocationManager fills all four fields through
 * the constructor, and with no setters a NimLocation keeps those values for its whole life.
 */
package com.app.chat.nim.location.model;

/**
 * One location fix: coordinates and the city and district they lie in.
 */
public class NimLocation {
    private double latitude;
    private double longitude;
    private String cityName;
    private String districtName;

    public NimLocation(double latitude, double longitude, String cityName, String districtName) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityName = cityName;
        this.districtName = districtName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }
}
