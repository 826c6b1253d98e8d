// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.core.SearchResult): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, AMBIGUOUS_ROURE_ADDR, NOT_SUPPORT_BUS, NOT_SUPPORT_BUS_2CITY, ST_EN_TOO_NEAR, KEY_ERROR, NETWORK_ERROR, NETWORK_TIME_OUT, PERMISSION_UNFINISHED }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;

    public SearchResult() { }

    public SearchResult(ERRORNO error) { this.error = error; }
}
