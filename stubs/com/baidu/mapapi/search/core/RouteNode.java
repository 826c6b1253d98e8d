// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.core.RouteNode): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {
    LatLng location;
    String title;

    public LatLng getLocation() { return location; }
    public String getTitle() { return title; }
}
