// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.core.RouteStep): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteStep {
    int distance;
    int duration;
    List<LatLng> wayPoints = new ArrayList<>();

    public int getDistance() { return distance; }
    public int getDuration() { return duration; }
}
