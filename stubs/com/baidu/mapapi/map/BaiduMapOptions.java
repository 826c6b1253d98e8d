// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.BaiduMapOptions): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    MapStatus mapStatus;

    public BaiduMapOptions mapStatus(MapStatus status) { this.mapStatus = status; return this; }
    public BaiduMapOptions zoomControlsEnabled(boolean enabled) { return this; }
}
