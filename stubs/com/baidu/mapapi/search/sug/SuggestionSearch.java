// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.sug.SuggestionSearch): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
    public static SuggestionSearch newInstance() { return new SuggestionSearch(); }

    public void destroy() { }
}
