// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.MyLocationConfiguration): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { NORMAL, FOLLOWING, COMPASS }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
