// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);
    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
