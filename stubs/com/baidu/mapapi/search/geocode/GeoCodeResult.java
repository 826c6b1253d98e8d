// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.geocode.GeoCodeResult): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    LatLng location;
    String address;

    public LatLng getLocation() { return location; }
    public String getAddress() { return address; }
}
