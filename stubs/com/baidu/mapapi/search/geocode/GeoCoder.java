// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.geocode.GeoCoder): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * No geocoding service: a reverse geocode answers, on the main thread, with the point asked for
 * and the address parts of the position the location settings give (or RESULT_NOT_FOUND when there
 * is none).
 */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static GeoCoder newInstance() { return new GeoCoder(); }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) { this.listener = listener; }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        BDLocation here = LocationClient.currentLocation();
        if (here.getLocType() == BDLocation.TypeNetWorkLocation) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.address = here.getAddrStr();
            result.addressDetail.province = here.getProvince();
            result.addressDetail.city = here.getCity();
            result.addressDetail.district = here.getDistrict();
            result.addressDetail.street = here.getStreet();
            result.addressDetail.streetNumber = here.getStreetNumber();
            result.addressDetail.countryName = here.getCountry();
        }
        handler.post(() -> { if (listener != null) listener.onGetReverseGeoCodeResult(result); });
        return true;
    }

    public void destroy() { listener = null; }
}
