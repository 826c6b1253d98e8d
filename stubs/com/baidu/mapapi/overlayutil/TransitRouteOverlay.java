// Stand-in for the Baidu Map demo overlayutil SDK (com.baidu.mapapi.overlayutil.TransitRouteOverlay): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.ArrayList;
import java.util.List;

/** The map demo's route overlay: start and terminal markers of the line it is given. */
public class TransitRouteOverlay extends OverlayManager {
    private TransitRouteLine mRouteLine;

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(TransitRouteLine line) {
        this.mRouteLine = line;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (mRouteLine == null) return options;
        if (mRouteLine.getStarting() != null && mRouteLine.getStarting().getLocation() != null)
            options.add(new MarkerOptions().position(mRouteLine.getStarting().getLocation()).icon(getStartMarker()));
        if (mRouteLine.getTerminal() != null && mRouteLine.getTerminal().getLocation() != null)
            options.add(new MarkerOptions().position(mRouteLine.getTerminal().getLocation()).icon(getTerminalMarker()));
        return options;
    }

    public BitmapDescriptor getStartMarker() { return null; }

    public BitmapDescriptor getTerminalMarker() { return null; }
}
