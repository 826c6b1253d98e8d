// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.route.OnGetRoutePlanResultListener): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {
    void onGetWalkingRouteResult(WalkingRouteResult result);
    void onGetTransitRouteResult(TransitRouteResult result);
    void onGetDrivingRouteResult(DrivingRouteResult result);
}
