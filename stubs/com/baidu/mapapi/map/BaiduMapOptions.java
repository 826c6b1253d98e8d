// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.BaiduMapOptions): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    MapStatus mapStatus;

    public BaiduMapOptions mapStatus(MapStatus status) { this.mapStatus = status; return this; }
    public BaiduMapOptions zoomControlsEnabled(boolean enabled) { return this; }
    public BaiduMapOptions compassEnabled(boolean enabled) { return this; }
    public BaiduMapOptions scaleControlEnabled(boolean enabled) { return this; }
    public BaiduMapOptions overlookingGesturesEnabled(boolean enabled) { return this; }
    public BaiduMapOptions rotateGesturesEnabled(boolean enabled) { return this; }
    public BaiduMapOptions zoomGesturesEnabled(boolean enabled) { return this; }
    public BaiduMapOptions scrollGesturesEnabled(boolean enabled) { return this; }
}
