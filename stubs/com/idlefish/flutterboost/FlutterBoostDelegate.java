// Stand-in for FlutterBoost 3's FlutterBoostDelegate (com.idlefish.flutterboost): where Flutter pages ask
// to open native and Flutter pages.
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
