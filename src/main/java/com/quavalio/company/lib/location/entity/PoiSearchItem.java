/*
 * Plain holder for one search result: coordinates, a display title and address, and the
 * administrative names from province down to district. It has no logic; each getter and setter
 * only reads or writes its public field.
 */
package com.quavalio.company.lib.location.entity;

import java.io.Serializable;

/**
 * One place found by a POI search.
 */
public class PoiSearchItem implements Serializable {

    /**
     * lat and lon are primitive doubles, so an item that was never set reads 0, 0 instead of null.
     */
    public double lat;
    public double lon;
    /**
     * The text fields stay null until they are set, so readers must allow for null.
     */
    public String title;
    public String address;
    public String adName;
    public String district;
    public String city;
    public String province;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

}
