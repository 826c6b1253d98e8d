// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.poi.PoiSearch): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

/** No place search service: every search answers RESULT_NOT_FOUND, on the main thread. */
public class PoiSearch {
    private OnGetPoiSearchResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static PoiSearch newInstance() { return new PoiSearch(); }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) { this.listener = listener; }

    public boolean searchInCity(PoiCitySearchOption option) { return answer(); }

    private boolean answer() {
        handler.post(() -> { if (listener != null) listener.onGetPoiResult(new PoiResult()); });
        return true;
    }

    public void destroy() { listener = null; }
}
