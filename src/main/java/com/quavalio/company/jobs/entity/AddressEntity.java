package com.quavalio.company.jobs.entity;

import com.quavalio.company.lib.location.entity.PoiSearchItem;

/**
 * One address near the chosen point (a POI of the search), as the map page lists it. cityId stays 0
 * until the city's id is looked up.
 */
public class AddressEntity {
    public String name;
    public String address;
    public String city;
    public String district;
    public int cityId;
    public String lon;
    public String lat;

    public AddressEntity(PoiSearchItem item) {
        name = item.title;
        address = item.address;
        city = item.city;
        district = item.district;
        lon = String.valueOf(item.lon);
        lat = String.valueOf(item.lat);
    }
}
