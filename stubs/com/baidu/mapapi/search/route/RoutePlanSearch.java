// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.route.RoutePlanSearch): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

/** No route service: every plan answers RESULT_NOT_FOUND with no lines, on the main thread. */
public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static RoutePlanSearch newInstance() { return new RoutePlanSearch(); }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) { this.listener = listener; }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        handler.post(() -> { if (listener != null) listener.onGetWalkingRouteResult(new WalkingRouteResult()); });
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        handler.post(() -> { if (listener != null) listener.onGetTransitRouteResult(new TransitRouteResult()); });
        return true;
    }

    public void destroy() { listener = null; }
}
