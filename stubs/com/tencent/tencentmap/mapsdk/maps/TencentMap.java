// Stand-in for Tencent Map SDK's TencentMap (com.tencent.tencentmap.mapsdk.maps): keeps the camera
// centre, zoom and markers; nothing is drawn, as the map tiles come from the maker's servers.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    private final List<Marker> markers = new ArrayList<>();
    private LatLng cameraTarget;
    private float cameraZoom;

    public void moveCamera(CameraUpdate update) {
        if (update != null) {
            cameraTarget = update.target;
            cameraZoom = update.zoom;
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }
}
