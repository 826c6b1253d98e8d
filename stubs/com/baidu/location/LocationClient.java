// Stand-in for the Baidu Location SDK (com.baidu.location.LocationClient): a plain JVM stand-in with the members the code calls.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * No positioning on the JVM: start() reports, on the main thread, the position that the settings
 * give (system properties quavalio.location.lat / .lng / .country / .province / .city / .cityCode /
 * .district / .street / .streetNumber). Without a latitude and longitude it reports a failed fix
 * (TypeServerError). A scan span of 0 or less gives one fix per start(); stop() ends the reports.
 */
public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LocationClient(Context context) { }

    public LocationClient(Context context, LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    public boolean isStarted() { return started; }

    public void start() {
        started = true;
        handler.post(this::report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void report() {
        if (!started) return;
        BDLocation location = currentLocation();
        for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
        if (started && option != null && option.scanSpan >= 1000) handler.postDelayed(this::report, option.scanSpan);
    }

    /** The position the settings give, as a fix. */
    public static BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        String lat = System.getProperty("quavalio.location.lat");
        String lng = System.getProperty("quavalio.location.lng");
        if (lat == null || lng == null) {
            location.setLocType(BDLocation.TypeServerError);
            return location;
        }
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setLatitude(Double.parseDouble(lat));
        location.setLongitude(Double.parseDouble(lng));
        location.setCountry(System.getProperty("quavalio.location.country", ""));
        location.setProvince(System.getProperty("quavalio.location.province", ""));
        location.setCity(System.getProperty("quavalio.location.city", ""));
        location.setCityCode(System.getProperty("quavalio.location.cityCode", ""));
        location.setDistrict(System.getProperty("quavalio.location.district", ""));
        location.setStreet(System.getProperty("quavalio.location.street", ""));
        location.setStreetNumber(System.getProperty("quavalio.location.streetNumber", ""));
        location.setAddrStr(location.getCountry() + location.getProvince() + location.getCity()
                + location.getDistrict() + location.getStreet() + location.getStreetNumber());
        location.setLocationDescribe(location.getStreet());
        return location;
    }
}
