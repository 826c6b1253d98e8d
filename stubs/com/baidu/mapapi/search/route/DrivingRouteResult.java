// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.route.DrivingRouteResult): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class DrivingRouteResult extends SearchResult {
}
