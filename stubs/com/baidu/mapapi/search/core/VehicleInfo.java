// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.core.VehicleInfo): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.search.core;

public class VehicleInfo {
    String title;
    String uid;

    public String getTitle() { return title; }
    public String getUid() { return uid; }
}
