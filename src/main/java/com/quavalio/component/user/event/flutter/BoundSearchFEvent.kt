/*
 * Answers the BoundSearch bridge call with points of interest near the coordinates held in
 * BaseParamsConstants. onCall stores the callback and checks fine-location permission. It then
 * searches at once, or first asks RouteTrackUtil for a location fix when the coordinates are
 * empty. boundSearch starts an asynchronous AMap search around that point, and onPoiSearched turns
 * the results into entities and replies. Failures still go through success, as a fail message with
 * data 6001 when permission is missing or 6002 when no coordinates exist after locating.
 */
package com.quavalio.component.user.event.flutter

import android.Manifest
import android.content.Context
import android.text.TextUtils
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.quavalio.company.lib.bean.PoiLatLonPoint
import com.quavalio.company.lib.bean.PoiSearchItemFEntity
import com.quavalio.company.lib.constant.BaseParamsConstants
import com.quavalio.company.lib.location.RouteTrackUtil
import com.quavalio.company.lib.permission.PermissionComplianceManager
import com.quavalio.company.lib.utils.QUtils
import com.quavalio.company.lib.utils.ToastUtils
import bridge.core.BridgeBinding
import bridge.core.BridgeResult
import bridge.core.route.MessageHandler
import com.quanovan.flutterbridgeplugin.message.ResponseMessage
import flutter.bridge.gson.GsonUtils

/**
 * 周边搜索: 通过自带的定位来确定周边数据
 */
@BridgeBinding(targetName = "BoundSearch")
class BoundSearchFEvent : MessageHandler<Map<String, String>>,
        PoiSearch.OnPoiSearchListener {

    /**
     * Holds the callback of the latest call, so a second call before a reply replaces it.
     * onPoiSearched clears it when replying, so a later result for the same request sends nothing.
     */
    private var mCallBackFunction: BridgeResult? = null

    override fun onCall(data: Map<String, String>?, callback: BridgeResult?) {
        mCallBackFunction = callback
        val context = QUtils.getContext()
        if (isLocationPermission(context)) { //有定位权限
            if (!TextUtils.isEmpty(BaseParamsConstants.LATITUDE) && !TextUtils.isEmpty(BaseParamsConstants.LONGITUDE)) {//有经纬度
                boundSearch()
            } else {
                // Created before locating but used only in the failure branch of the location
                // callback.
                val message = ResponseMessage.fail()//无经纬度
                // The lambda repeats the emptiness check after the location attempt. Its failure
                // reply goes through the local callback and leaves mCallBackFunction set.
                RouteTrackUtil.getInstance().startLocation {
                    if (!TextUtils.isEmpty(BaseParamsConstants.LATITUDE) && !TextUtils.isEmpty(BaseParamsConstants.LONGITUDE)) { //有经纬度
                        boundSearch()
                    } else {
                        message.setData("6002")
                        // The failure is sent through success, so the receiver must read the fail
                        // state and code from the message itself.
                        callback?.success(GsonUtils.Gson2Map(message))
                    }
                }
            }

        } else {//无定位权限:
            val message = ResponseMessage.fail()
            message.setData("6001")
            callback?.success(GsonUtils.Gson2Map(message))
        }


    }


    /**
     * 根据经纬度获取周边数据
     */
    private fun boundSearch() {
        // Privacy consent is recorded on every search, before the PoiSearch object is built.
        ServiceSettings.updatePrivacyShow(QUtils.getContext(), true, true)
        ServiceSettings.updatePrivacyAgree(QUtils.getContext(), true)
        // With an empty keyword and an empty city, only the type filter string and the bound set
        // below limit the search.
        val query = PoiSearch.Query(
                "",
                "050000|060000|070000|080000|100000|120000|140000|170000",
                ""
        )
        query.pageSize = 20// 设置每页最多返回多少条poiitem
        query.pageNum = 0//设置查询页码
        val poiSearch = PoiSearch(QUtils.getContext(), query)
        poiSearch.bound = PoiSearch.SearchBound(
                LatLonPoint(
                        BaseParamsConstants.LATITUDE.toDouble(),
                        BaseParamsConstants.LONGITUDE.toDouble()
                ), 100
        )//设置周边搜索的中心点以及区域
        poiSearch.setOnPoiSearchListener(this)//设置数据返回的监听器
        poiSearch.searchPOIAsyn()//开始搜索
    }


    /**
     * 是否获取到定位权限
     */
    private fun isLocationPermission(context: Context): Boolean {
        // Only the granted state of ACCESS_FINE_LOCATION is read from this manager.
        val manager = PermissionComplianceManager(
                PermissionComplianceManager.CODE_PUBLISH_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        )
        return manager.isPermissionGranted(context)
    }

    /**
     * Single-item lookups are never started here, so this callback has nothing to do.
     */
    override fun onPoiItemSearched(poiItem: PoiItem?, p1: Int) {}

    /**
     * POI信息查询回调方法
     */
    override fun onPoiSearched(result: PoiResult?, errorCode: Int) {
        // The reply is always a success message. A failed or empty search replies with an empty
        // list after showing a toast.
        val message = ResponseMessage.success()

        val entities = ArrayList<PoiSearchItemFEntity>()
        //搜索POI的结果
        if (result != null && errorCode == AMapException.CODE_AMAP_SUCCESS) {
            // Only page 0 is requested, so at most 20 items come back.
            val poiItems = result.pois
            //取得第一页的poiitem数据，页数从数字0开始
            if (poiItems.isEmpty()) {
                ToastUtils.showShortToast("未找到相应的信息")
            } else {
                val tempEntities = poiItems.map { item ->
                    val entity = PoiSearchItemFEntity()
                    entity.title = item.title
                    entity.address = item.snippet
                    entity.cityName = item.cityName
                    entity.district = item.adName
                    val point = PoiLatLonPoint()
                    point.latitude = item.latLonPoint.latitude
                    point.longitude = item.latLonPoint.longitude
                    entity.point = point
                    entity
                }
                entities.addAll(tempEntities)
            }
        } else {
            ToastUtils.showShortToast("未找到相应的信息")
        }
        message.setData(entities)

        // The field is read and cleared before replying, so a repeated result cannot call the same
        // callback twice.
        val callBackFunction = mCallBackFunction
        if (callBackFunction != null) {
            mCallBackFunction = null
            callBackFunction.success(GsonUtils.Gson2Map(message))
        }

    }

}
