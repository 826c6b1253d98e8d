// Stand-in for the Baidu Map SDK (com.baidu.mapapi.utils.CoordinateConverter): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/** Returns the coordinate it is given (no datum conversion in the stand-in). */
public class CoordinateConverter {
    public enum CoordType { GPS, COMMON }

    private LatLng coord;

    public CoordinateConverter from(CoordType type) { return this; }
    public CoordinateConverter coord(LatLng coord) { this.coord = coord; return this; }
    public LatLng convert() { return coord; }
}
