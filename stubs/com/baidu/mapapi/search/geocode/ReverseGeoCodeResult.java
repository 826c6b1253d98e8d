// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String province = "";
        public String city = "";
        public String district = "";
        public String street = "";
        public String streetNumber = "";
        public String countryName = "";
        public int adcode;
        public int countryCode;
    }

    LatLng location;
    String address = "";
    String businessCircle = "";
    int cityCode;
    AddressComponent addressDetail = new AddressComponent();
    /**
     * The GeoCoder stub fills neither this list nor cityCode nor businessCircle, so its results
     * carry no nearby points, which the real service can return.
     */
    List<PoiInfo> poiList = new ArrayList<>();

    public LatLng getLocation() { return location; }
    public String getAddress() { return address; }
    public int getCityCode() { return cityCode; }
    public AddressComponent getAddressDetail() { return addressDetail; }
    public List<PoiInfo> getPoiList() { return poiList; }
}
