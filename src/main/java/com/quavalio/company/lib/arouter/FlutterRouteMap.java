/*
 * Lazily created single instance holding the Flutter route table, a map from route keys to Flutter
 * page paths. getFlutterRoute fills in the two default entries whenever the map is found empty.
 */
package com.quavalio.company.lib.arouter;

import java.util.HashMap;
import java.util.Map;

public class FlutterRouteMap {
    public Map<String, String> flutterRoute = new HashMap<>();
    public static FlutterRouteMap flutterRouteMap;

    public static FlutterRouteMap getInstance() {
        if (flutterRouteMap == null) {
            flutterRouteMap = new FlutterRouteMap();
        }
        return flutterRouteMap;
    }

    public Map<String, String> getFlutterRoute() {
        // Refills on any call that finds the map empty, including after a caller cleared the
        // returned map.
        if (flutterRoute.isEmpty()) {
            initFlutterRoute();
        }
        return flutterRoute;
    }

    private void initFlutterRoute() {
        flutterRoute.put("PUBLISH_EDIT_MAIN", "/jobs/publish_main");
        flutterRoute.put("PUBLISH_JOB_CHOOSE_CITY", "job/choose_city");
    }
}
