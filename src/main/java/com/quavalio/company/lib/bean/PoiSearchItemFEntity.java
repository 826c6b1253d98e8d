package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * One place of a POI search answer to Flutter.
 */
public class PoiSearchItemFEntity implements Serializable {
    public String title;
    public String address;
    public String cityName;
    public String district;
    public PoiLatLonPoint point;
}
