// Stand-in for the Baidu Map navigation SDK (com.baidu.mapapi.navi.NaviParaOption): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

public class NaviParaOption {
    LatLng startPoint;
    LatLng endPoint;
    String startName;
    String endName;

    public NaviParaOption startPoint(LatLng p) { this.startPoint = p; return this; }
    public NaviParaOption endPoint(LatLng p) { this.endPoint = p; return this; }
    public NaviParaOption endName(String name) { this.endName = name; return this; }
}
