// Stand-in for the Baidu Map demo overlayutil SDK (com.baidu.mapapi.overlayutil.OverlayManager): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.ArrayList;
import java.util.List;

/** The map demo's overlay manager: adds the options it builds to the map and removes them again. */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    protected BaiduMap mBaiduMap;
    private final List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        if (mBaiduMap == null) return;
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options != null) for (OverlayOptions o : options) mOverlayList.add(mBaiduMap.addOverlay(o));
    }

    public final void removeFromMap() {
        for (Overlay o : mOverlayList) o.remove();
        mOverlayList.clear();
    }

    public void zoomToSpan() { }

    @Override
    public boolean onMarkerClick(Marker marker) { return false; }
}
