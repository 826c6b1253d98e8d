// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.core.RouteLine): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

public class RouteLine<T extends RouteStep> {
    RouteNode starting;
    RouteNode terminal;
    List<T> steps = new ArrayList<>();
    int distance;
    int duration;

    public RouteNode getStarting() { return starting; }
    public RouteNode getTerminal() { return terminal; }
    public List<T> getAllStep() { return steps; }
    public int getDistance() { return distance; }
    public int getDuration() { return duration; }
}
