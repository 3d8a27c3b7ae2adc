/*
 * A latitude and longitude pair that can be read but has no setters.
 */
package com.app.module.bean;

public class Location {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
