// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.poi.PoiResult): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    List<PoiInfo> allPoi;
    int totalPageNum;
    int currentPageNum;

    public List<PoiInfo> getAllPoi() { return allPoi; }
    public int getTotalPageNum() { return totalPageNum; }
}
