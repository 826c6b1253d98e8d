// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.OverlayOptions): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
