/*
 * Serves the "location" bridge object, which is tied to the host's lifecycle. The two-argument
 * onCall reads "method" from the params JSON and sends the request to one of five handlers. Each
 * handler answers through a callback with a code/msg/data JSON envelope. openLocationPermission
 * replies through the callBackFunction field, which onCall must have set first. getLocationInfo
 * stores its callback and registers this object with RouteTrackUtil, which later calls getLocation
 * with the result. onHostDestroy clears that callback and unregisters. The remaining methods
 * answer at once from stored preferences, region data or the permission check.
 */
package com.quavalio.company.lib.widget.webview.bridge

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.selbevan.qpermission.bean.PermissionResult
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.quavalio.company.lib.bean.LocationInfoEntity
import com.quavalio.company.lib.bean.TownsFBean
import com.quavalio.company.lib.location.RouteTrackUtil
import com.quavalio.company.lib.utils.GsonUtil
import com.quavalio.company.lib.utils.QUtils
import com.obdatix.jsbridge.handler.IHostLifecycle
import com.obdatix.jsbridge.handler.MultiMethod
import com.obdatix.jsbridge.handler.MultiMethodSubscriber
import com.obdatix.jsbridge.message.ResponseMessage
import com.quanovan.bridge_annotation.enums.JsBridgeLifecycle
import com.quanovan.bridge_annotation.JsBridge
import com.selbevan.qpermission.PermissionHelper
import com.quavalio.company.lib.utils.PreferenceHolder
import java.util.ArrayList
import java.util.HashMap

@JsBridge(name = "location",lifecycle = JsBridgeLifecycle.HOST)
class LocationInfoSubscribe : MultiMethodSubscriber(), IHostLifecycle,
    RouteTrackUtil.SingleLocationListener {

    /**
     * This is re-evaluated on every read rather than cached.
     */
    private val isPermissionGranted: Boolean
        get() = PermissionHelper.isPermissionGranted(QUtils.getContext(), 1101L)

    private var singleLocationListener: RouteTrackUtil.SingleLocationListener? = null

    /**
     * 开启定位权限
     */
    @MultiMethod("openLocationPermission")
    private fun openLocationPermission() {

        // Precondition: the bridge context must be a FragmentActivity, or this cast throws. The
        // reply arrives asynchronously through the subscription.
        PermissionHelper.requestSectionPermission(
            context as FragmentActivity,
            1101L)
            .subscribe({ permission: PermissionResult? ->
                if (permission!!.isGranted) {
                    // A granted result replies with code 0 and data true. A denial, or an error
                    // below, replies with code 1 and data false.
                    val message = ResponseMessage<Boolean>()
                    message.code = 0
                    message.data = true
                    if (callBackFunction != null) {
                        callBackFunction!!.onCallBack(GsonUtil.GsonString(message))
                    }
                } else {
                    //没授权
                    val message = ResponseMessage<Boolean>()
                    message.code = 1
                    message.data = false
                    if (callBackFunction != null) {
                        callBackFunction!!.onCallBack(GsonUtil.GsonString(message))
                    }
                }
            }) { throwable: Throwable? ->
                //没授权
                val message = ResponseMessage<Boolean>()
                // An error during the request is reported the same way as a denial.
                message.code = 1
                message.data = false
                if (callBackFunction != null) {
                    callBackFunction!!.onCallBack(GsonUtil.GsonString(message))
                }
            }
    }


    @MultiMethod("getLocalCity")
    fun getLocalCity(function: CallBackFunction?) {
        // Reads the town id and name last saved in preferences.
        var tempId = PreferenceHolder.getString("townId")
        var tempName = PreferenceHolder.getString("townName")
        // When the stored name is empty, both values are reset to the default pair ("87", "杭州"),
        // even if an id was stored.
        if (QUtils.checkEmpty(tempName)) {
            tempId = "87"
            tempName = "杭州"
        }
        // Drops a trailing "市" from every name except "柳市". For example, "杭州市" becomes "杭州", while
        // "柳市" is kept whole.
        if (!QUtils.checkEmpty(tempName) && tempName != "柳市" && "市" == tempName?.last().toString()) {
            tempName = tempName?.substring(0, tempName.length - 1)
        }

        // This map becomes the data field of the reply.
        val rMap: MutableMap<String, Any?> = HashMap()

        // A stored name without an id also falls back to the default name and id 87.
        if (TextUtils.isEmpty(tempId)) {
            rMap["cityName"] = "杭州"
            rMap["cityId"] = 87
        } else {
            rMap["cityName"] = tempName ?: "杭州"
            // The stored id string is sent to the page as an integer.
            rMap["cityId"] = tempId?.toInt() ?: 87
        }



        function?.let {
            val map: MutableMap<String, Any?> = HashMap()
            map["code"] = 0
            map["msg"] = ""
            map["data"] = rMap
            it.onCallBack(JSON.toJSONString(map))
        }
    }

    private var locationInfoCallBack: CallBackFunction? = null

    /**
     * 获取经纬度
     */
    override fun getLocation(entity: LocationInfoEntity?) {
        // Called by RouteTrackUtil with a location result. With no entity, it falls back to the
        // last saved latitude and longitude strings, parsed to doubles.
        val rMap: MutableMap<String, Any?> = HashMap()
        if (null != entity) {
            rMap["latitude"] = entity?.lat
            rMap["longitude"] = entity?.lon
        } else {
            rMap["latitude"] = QUtils.tryPaseDouble(PreferenceHolder.getString("latitude"))
            rMap["longitude"] = QUtils.tryPaseDouble(PreferenceHolder.getString("longitude"))
        }
        // Sends nothing unless getLocationInfo has stored a callback. After onHostDestroy that
        // callback is null, so no reply is sent.
        locationInfoCallBack?.let {
            val map: MutableMap<String, Any?> = HashMap()
            map["code"] = 0
            map["msg"] = ""
            map["data"] = rMap
            it.onCallBack(JSON.toJSONString(map))
        }
    }

    @MultiMethod("getLocationInfo")
    fun getLocationInfo(locationInfoCallBack: CallBackFunction?) {
        // A second request made before a location arrives replaces the earlier callback, so only
        // the latest caller gets the reply.
        this.locationInfoCallBack = locationInfoCallBack
        RouteTrackUtil.getInstance().startAddLocation(this)
    }

    /**
     * Converts the region data into a list of provinces, each with its cities.
     */
    @MultiMethod("getProvinceList")
    fun getProvinceList(function: CallBackFunction?) {
        val map: MutableMap<String, Any?> = HashMap()
        map["code"] = 0
        map["msg"] = ""
        val region = QUtils.getRegion(QUtils.getContext())

        // Each province id and town id is sent as a string. A province with null towns gets a null
        // citys field, not an empty list.
        val province_list: MutableCollection<TownsFBean> = ArrayList(10)
        for (provincesBean in region) {
            val bean = TownsFBean()
            bean.provinceId = provincesBean.provinceId.toString()
            bean.provinceName = provincesBean.provinceName

            var citys: MutableList<TownsFBean.CitysBean>? = null

            if (provincesBean.towns != null) {
                citys = ArrayList(10)
                for (cityBean in provincesBean.towns) {
                    val tempCity = TownsFBean.CitysBean()
                    // Every city also carries its province's id.
                    tempCity.provinceId = provincesBean.provinceId.toString()
                    tempCity.townId = cityBean.townId.toString()
                    tempCity.townName = cityBean.townName
                    citys.add(tempCity)
                }
            }
            bean.citys = citys
            province_list.add(bean)
        }
        map["data"] = province_list

        function?.let {
            val json: String = JSON.toJSONString(map)
            it.onCallBack(json)
        }

    }

    /**
     * 是否已经开启定位权限
     */
    @MultiMethod("isOpenLocationPermission")
    fun isOpenLocationPermission(function: CallBackFunction?) {
        // The code is always 0, and data reports the current permission state.
        val message = ResponseMessage<Boolean>()
        message.code = 0
        message.data = isPermissionGranted

        function?.let {
            it.onCallBack(GsonUtil.GsonString(message))
        }
    }

    /**
     * Visibility changes need no handling here.
     */
    override fun onHostVisibleChanged(isHostVisible: Boolean) {
    }

    /**
     * Shared with the asynchronous permission callbacks. Each onCall overwrites it.
     */
    private var callBackFunction: CallBackFunction? = null
    override fun onCall(params: String?, callBackFunction: CallBackFunction?) {
        // Null params return without invoking the callback, so the page gets no reply.
        if (params == null) {
            return
        }
        this.callBackFunction = callBackFunction
        val paramsMap: Map<String, Any?> = GsonUtil.GsonToMaps(params)
        // Any method name not matched below falls through to the empty else branch, which also
        // sends no reply.
        val type = paramsMap["method"] as String?
        when (type) {
            "openLocationPermission" -> {
                //开启定位权限
                openLocationPermission()
            }
            "isOpenLocationPermission" -> {
                //是否已开启定位权限
                isOpenLocationPermission(callBackFunction)
            }
            "getLocalCity" -> {
                //获取定位城市
                getLocalCity(callBackFunction)
            }
            "getProvinceList" -> {
                //获取所有省份和城市
                getProvinceList(callBackFunction)
            }
            "getLocationInfo" -> {
                //获取经纬度
                getLocationInfo(callBackFunction)
            }
            else -> {
            }
        }
    }

    /**
     * This overload does nothing. Requests are dispatched only by the two-argument onCall above.
     */
    override fun onCall(method: String?, params: Any?, function: CallBackFunction?) {

    }

    /**
     * Drops the pending location callback and unregisters this object, so a late location result
     * is not delivered to a destroyed page.
     */
    override fun onHostDestroy() {
        locationInfoCallBack = null
        RouteTrackUtil.getInstance().removeCallback(this)
    }
}
