// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.poi.PoiDetailSearchResult): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
