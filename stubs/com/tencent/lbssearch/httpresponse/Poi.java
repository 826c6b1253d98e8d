// Stand-in for Tencent Map search's Poi (com.tencent.lbssearch.httpresponse).
package com.tencent.lbssearch.httpresponse;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Poi {
    public String id;
    public String title;
    public String address;
    public LatLng latLng;
    public AdInfo ad_info;

    public static class AdInfo {
        public String adcode;
        public String name;
        public String province;
        public String city;
        public String district;
    }
}
