// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.BaiduMap): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** No map drawing: it keeps the status, the overlays and the info window it is given. */
public class BaiduMap {
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnMapTouchListener { void onTouch(MotionEvent event); }

    private MapStatus mapStatus = new MapStatus(null, 12f);
    private final List<Overlay> overlays = new ArrayList<>();
    private InfoWindow infoWindow;
    private OnMarkerClickListener markerClickListener;
    private boolean trafficEnabled;

    BaiduMap(MapStatus initial) {
        if (initial != null) mapStatus = initial;
    }

    public MapStatus getMapStatus() { return mapStatus; }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    /**
     * No animation in this stub: the status changes at once, exactly as setMapStatus does.
     */
    public void animateMapStatus(MapStatusUpdate update) { setMapStatus(update); }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        overlays.clear();
        infoWindow = null;
    }

    public void showInfoWindow(InfoWindow window) { this.infoWindow = window; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { this.markerClickListener = listener; }
    /**
     * The touch listener here and the location configuration below are dropped in this stub; the
     * Baidu SDK keeps and uses both.
     */
    public void setOnMapTouchListener(OnMapTouchListener listener) { }
    public void setTrafficEnabled(boolean enabled) { this.trafficEnabled = enabled; }
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) { }
}
