// Stand-in for Tencent Location SDK's TencentLocationManager (com.tencent.map.geolocation), whose real
// manager loads a native library: a fix is the position the settings give, the system properties
// quavalio.location.lat / quavalio.location.lng (with quavalio.location.name / .address); without
// them the request fails with ERROR_NETWORK. The answer comes on the given looper.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TencentLocationManager {
    private static TencentLocationManager instance;
    private static boolean userAgreePrivacy;

    private final List<TencentLocationListener> listeners = new ArrayList<>();

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    public static void setUserAgreePrivacy(boolean agree) {
        userAgreePrivacy = agree;
    }

    /** 0 when the request is accepted, 1 without privacy consent (as in the SDK: no permission). */
    public int requestSingleFreshLocation(TencentLocationRequest request, final TencentLocationListener listener,
                                          Looper looper) {
        if (!userAgreePrivacy) {
            return 1;
        }
        synchronized (listeners) {
            listeners.add(listener);
        }
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    if (!listeners.remove(listener)) {
                        return;
                    }
                }
                Fix fix = Fix.fromSettings();
                if (fix == null) {
                    listener.onLocationChanged(new Fix(0, 0, "", ""), TencentLocation.ERROR_NETWORK,
                            "no position set");
                } else {
                    listener.onLocationChanged(fix, TencentLocation.ERROR_OK, "OK");
                }
            }
        });
        return 0;
    }

    public void removeLocationListener(TencentLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    static class Fix implements TencentLocation {
        final double latitude;
        final double longitude;
        final String name;
        final String address;

        Fix(double latitude, double longitude, String name, String address) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.name = name;
            this.address = address;
        }

        static Fix fromSettings() {
            String lat = System.getProperty("quavalio.location.lat");
            String lng = System.getProperty("quavalio.location.lng");
            if (lat == null || lng == null) {
                return null;
            }
            return new Fix(Double.parseDouble(lat), Double.parseDouble(lng),
                    System.getProperty("quavalio.location.name", ""),
                    System.getProperty("quavalio.location.address", ""));
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAddress() {
            return address;
        }
    }
}
