/*
 * Runs a POI search through the Tencent search SDK's geo2address call and turns each returned POI
 * into a PoiSearchItem for the listener. search copies the set fields of PoiSearchParams into
 * PoiOptions and always asks for the short address format. A single inner listener object per
 * instance receives every reply, and it reports to whichever searchListener is set when the reply
 * arrives. Empty or unexpected results are reported through onFailed with the SDK's status code.
 */
package com.quavalio.company.lib.location.poi;

import android.app.Activity;
import android.content.Context;

import com.quavalio.company.lib.location.entity.PoiSearchItem;
import com.quavalio.company.lib.location.entity.PoiSearchParams;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * POI 检索-腾讯地图实现类
 */

public class TencentPoiSearch extends IPoiSearch {

    public final TencentSearch tencentSearch;
    public final MyPoiSearchListener listener;

    /**
     * An Activity is swapped for its application context, so the SDK client does not hold a
     * reference to the screen.
     */
    public TencentPoiSearch(Context context) {
        if (context instanceof Activity) {
            context = context.getApplicationContext();
        }
        tencentSearch = new TencentSearch(context);
        listener = new MyPoiSearchListener();
    }

    @Override
    public void search(PoiSearchParams params) {
        Geo2AddressParam addressParam = new Geo2AddressParam();
        Geo2AddressParam.PoiOptions poiOptions = new Geo2AddressParam.PoiOptions();
        // With null params only the address format and POI flag are sent.
        if (params != null) {
            if (params.getCategory() != null) {
                poiOptions.setCategorys(params.getCategory());
            }

            // The location is sent only when both values are non-zero, so a point exactly on the
            // equator or the prime meridian is treated as unset.
            if (params.getLat() != 0 && params.getLon() != 0) {
                addressParam.location(new LatLng(params.getLat(), params.getLon()));
            }

            if (params.getRadius() != 0) {
                poiOptions.setRadius(params.getRadius());
            }

            if (params.getPolicy() != 0) {
                poiOptions.setPolicy(params.getPolicy());
            }

            // With pageSize 20 and pageNum 0 the request uses page 1 with size 20. With pageSize 0
            // and pageNum 3 it uses page 3 and no size. With both zero neither is set.
            int page = params.getPageNum();
            if(params.getPageSize() != 0){
                poiOptions.setPageSize(params.getPageSize());
                if (page == 0) {
                    page = 1;
                }
            }

            if (page != 0) {
                poiOptions.setPageIndex(page);
            }
        }

        // POI 搜索结果使用简短地址格式
        poiOptions.setAddressFormat("short");

        addressParam.setPoiOptions(poiOptions);
        addressParam.getPoi(true);
        tencentSearch.geo2address(addressParam, listener);
    }


    public class MyPoiSearchListener implements HttpResponseListener<BaseObject> {

        /**
         * Private constructor, so only the outer class creates this listener.
         */
        private MyPoiSearchListener() {
        }

        @Override
        public void onFailure(int i, String s, Throwable throwable) {
            if (searchListener != null) {
                searchListener.onFailed(i, s);
            }
        }

        @Override
        public void onSuccess(int i, BaseObject baseObject) {
            // Any other result type is reported as a failure with the SDK's status code.
            if (baseObject instanceof Geo2AddressResultObject) {
                Geo2AddressResultObject resultObject = (Geo2AddressResultObject) baseObject;
                if (resultObject.result != null
                        && resultObject.result.pois != null
                        && !resultObject.result.pois.isEmpty()) {

                    List<PoiSearchItem> list = new ArrayList<>();
                    for (Poi poi : resultObject.result.pois) {

                        // A null POI still adds an empty item, so the list keeps the same length
                        // as the returned POIs.
                        PoiSearchItem item = new PoiSearchItem();

                        if (poi != null) {

                            if (poi.latLng != null) {
                                item.setLat(poi.latLng.latitude);
                                item.setLon(poi.latLng.longitude);
                            }

                            item.setTitle(poi.title);
                            item.setAddress(poi.address);

                            if (poi.ad_info != null) {
                                item.setAdName(poi.ad_info.name);
                                item.setDistrict(poi.ad_info.district);
                                item.setCity(poi.ad_info.city);
                                item.setProvince(poi.ad_info.province);
                            }
                        }

                        list.add(item);
                    }

                    if (searchListener != null) {
                        searchListener.onSuccess(list);
                    }

                } else {
                    if (searchListener != null) {
                        searchListener.onFailed(i, "搜索结果为空");
                    }
                }
            } else {
                if (searchListener != null) {
                    searchListener.onFailed(i, "搜索结果类型异常");
                }
            }
        }
    }
}
