/*
 * Answers the PoiSearch bridge call with AMap keyword results for the keyWord entry, optionally
 * limited to the city entry. onCall stores the callback and keyword, then starts an asynchronous
 * search. onPoiSearched accepts only a result whose query string equals the stored keyword,
 * converts it and replies once. A missing keyWord gets an immediate empty-list reply instead.
 */
package com.quavalio.component.user.event.flutter

import android.text.TextUtils
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.PoiItem
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.quavalio.company.lib.bean.PoiLatLonPoint
import com.quavalio.company.lib.bean.PoiSearchItemFEntity
import com.quavalio.company.lib.utils.QUtils
import com.quavalio.company.lib.utils.ToastUtils
import bridge.core.BridgeBinding
import bridge.core.BridgeResult
import bridge.core.route.MessageHandler
import com.quanovan.flutterbridgeplugin.message.ResponseMessage
import flutter.bridge.gson.GsonUtils

/**
 * 传入关键字获取地址列表
 */
@BridgeBinding(targetName = "PoiSearch")
class PoiSearchFEvent : MessageHandler<Map<String, String>>,
        PoiSearch.OnPoiSearchListener {
    /**
     * Callback of the latest call. A new call overwrites it, and it is cleared after the reply.
     */
    private var mCallBackFunction: BridgeResult? = null
    /**
     * Keyword of the latest search, compared with each result's query string to drop stale
     * replies.
     */
    private var mLocalKeyWord: String? = null
    override fun onCall(data: Map<String, String>?, callback: BridgeResult?) {
        mCallBackFunction = callback
        val keyWord = data?.get("keyWord")
        if (keyWord != null) {

            ServiceSettings.updatePrivacyShow(QUtils.getContext(), true, true)
            ServiceSettings.updatePrivacyAgree(QUtils.getContext(), true)

            mLocalKeyWord = keyWord
            //构造 PoiSearch 对象，并设置监听
            val query = PoiSearch.Query(keyWord, "", data?.get("city"))
            query.pageSize = 20// 设置每页最多返回多少条poiitem
            query.pageNum = 0//设置查询页码
            val poiSearch = PoiSearch(QUtils.getContext(), query)
            poiSearch.setOnPoiSearchListener(this)//设置数据返回的监听器
            poiSearch.query = query
            //发起 POI 搜索异步请求
            poiSearch.searchPOIAsyn()


        } else {
            //response success
            val responseMessage: ResponseMessage<List<PoiSearchItemFEntity?>?> = ResponseMessage.success() as ResponseMessage<List<PoiSearchItemFEntity?>?>
            // An empty list is sent, so the receiver gets an empty data list rather than no data.
            responseMessage.setData(ArrayList())
            if (callback != null) {
                callback.success(GsonUtils.Gson2Map(responseMessage))
            }
        }


    }

    override fun onPoiItemSearched(poiItem: PoiItem?, p1: Int) {}

    /**
     * POI信息查询回调方法
     */
    override fun onPoiSearched(result: PoiResult?, errorCode: Int) {
        val queryString = result?.query?.queryString
        val message = ResponseMessage.success()
        val entities = ArrayList<PoiSearchItemFEntity>()
        // Results for an older keyword send no reply at all. The
        // stored callback then stays for the matching result.
        if (result == null || !TextUtils.isEmpty(queryString) || mLocalKeyWord == queryString) {
            // This inner test needs a null result or an exact match with mLocalKeyWord. For
            // example, after keyWord "cafe" then "cafes", a late "cafe" result fails here.
            if (result == null || mLocalKeyWord == result?.query?.queryString) {
                //搜索POI的结果
                if (result != null && errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    val poiItems = result.pois
                    if (poiItems.isEmpty()) {
                        ToastUtils.showShortToast("未找到相应的信息")
                    } else {
                        // Each POI is copied field by field. item.latLonPoint is dereferenced
                        // without a null check.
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

                // The field is read and cleared before replying, so only the first matching result
                // reaches the caller.
                val callBackFunction = mCallBackFunction
                if (callBackFunction != null) {
                    mCallBackFunction = null
                    callBackFunction.success(GsonUtils.Gson2Map(message))
                }
            }
        }

    }


}
