// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.route.TransitRouteResult): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class TransitRouteResult extends SearchResult {
    List<TransitRouteLine> routeLines = new ArrayList<>();

    public List<TransitRouteLine> getRouteLines() { return routeLines; }
}
