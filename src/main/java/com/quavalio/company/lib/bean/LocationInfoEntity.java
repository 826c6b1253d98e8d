package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * A location fix: latitude, longitude and the city it lies in.
 */
public class LocationInfoEntity implements Serializable {
    public double lat;
    public double lon;
    public String city;

    public LocationInfoEntity(double lat, double lon, String city) {
        this.lat = lat;
        this.lon = lon;
        this.city = city;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getCity() {
        return city;
    }
}
