// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    default void onGetPoiDetailResult(PoiDetailResult result) { }

    default void onGetPoiDetailResult(PoiDetailSearchResult result) { }

    default void onGetPoiIndoorResult(PoiIndoorResult result) { }
}
