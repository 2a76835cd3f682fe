package com.cyritro.mihuatouplus.application;

/**
 * The last known position of the device, kept in memory for the process. LocationService sets
 * it; the list and coupon calls read it. Both values are null until a first fix arrives, and a
 * null value is left out of the request.
 */
public class Location {

    private Double latitude;

    private Double longitude;

    private Location() {
    }

    public static Location getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized Double getLatitude() {
        return latitude;
    }

    public synchronized Double getLongitude() {
        return longitude;
    }

    public synchronized void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public synchronized void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    private static class Holder {

        private static final Location INSTANCE = new Location();
    }
}
