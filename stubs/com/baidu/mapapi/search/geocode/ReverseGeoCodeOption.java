// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.geocode.ReverseGeoCodeOption): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) { this.location = location; return this; }
    public ReverseGeoCodeOption newVersion(int version) { return this; }
    public ReverseGeoCodeOption radius(int radius) { return this; }
    public ReverseGeoCodeOption pageNum(int pageNum) { return this; }
    public ReverseGeoCodeOption pageSize(int pageSize) { return this; }
}
