// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.BitmapDescriptor): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) { this.resourceId = resourceId; }

    public void recycle() { }
}
