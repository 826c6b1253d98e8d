/*
 * Serves two global bridge calls about regions: "getProvinceList" turns QUtils.getRegion data into
 * TownsFBean entries with nested city lists, and "getLocalCity" returns the saved town as a
 * cityName/cityId map. Province and town ids are sent as strings in the list, but the local city
 * id is sent as an Int. When no town name is saved, the local city falls back to id 87 and a fixed
 * name. Any other method name gets no reply.
 */
package com.quavalio.company.lib.flutterBridge

import android.text.TextUtils

import com.quavalio.company.lib.bean.TownsFBean
import com.quavalio.company.lib.utils.QUtils
import com.quanovan.bridge_annotation.enums.BridgeType
import bridge.core.route.MapMessageHandler
import com.quanovan.flutterbridgeplugin.message.ResponseMessage

import bridge.core.BridgeBinding
import flutter.bridge.gson.GsonUtils
import com.quavalio.company.lib.utils.PreferenceHolder
import bridge.core.BridgeResult

@BridgeBinding(targetName = "location",type = BridgeType.GLOBAL)
class LocationInfoPlugin : MapMessageHandler() {
    override fun onCall(method: String?, params: Any?, callBackFunction: BridgeResult?) {
        when {
            method == "getProvinceList" -> {
                val responseMessage = ResponseMessage.success()
                val involved = QUtils.getRegion(QUtils.getContext())

                val list = ArrayList<TownsFBean>()
                for (it in involved) {
                    val bean = TownsFBean()
                    bean.provinceId = "${it.provinceId}"
                    bean.provinceName = it.provinceName
                    // Inside this lambda, it still means the province, because the town list is
                    // bound to list; a province with null towns gets citys null, not an empty
                    // list.
                    bean.citys = it.towns?.let {list->
                        ArrayList<TownsFBean.CitysBean>().apply {
                            for (j in list) {
                                val citysBean = TownsFBean.CitysBean()
                                // Each city carries the id of its parent province, taken from the
                                // outer loop variable.
                                citysBean.provinceId = "${it.provinceId}"
                                citysBean.townId = "${j.townId}"
                                citysBean.townName = j.townName
                                this.add(citysBean)
                            }
                        }
                    }
                    list.add(bean)
                }
                responseMessage.data = list
                // The !! throws if no callback was passed, after the list is built.
                callBackFunction!!.success(GsonUtils.Gson2Map(responseMessage))
            }
            method == "getLocalCity" -> {
                var townId = PreferenceHolder.getString("townId")
                var townName = PreferenceHolder.getString("townName")
                if (QUtils.checkEmpty(townName)){
                    townId = "87"
                    townName = "杭州"
                }
                // Drops one trailing 市 from the name except for the exact name 柳市, so 杭州市 becomes
                // 杭州.
                if (!QUtils.checkEmpty(townName) && townName != "柳市" && "市" == townName?.last().toString()) {
                    townName = townName?.let { it.substring(0, it.length -1) }
                }
                val map= HashMap<String,Any>()
                // A saved name with an empty saved id takes the else branch, so both name and id
                // are replaced by the defaults.
                if (!TextUtils.isEmpty(townId)) {
                    map["cityName"]=townName?:"杭州"
                    // A saved id that is not numeric makes toInt throw here, and no reply is sent.
                    map["cityId"]=townId?.toInt()?:87
                } else {
                    map["cityName"]="杭州"
                    map["cityId"]=87
                }
                val callback = callBackFunction!!
                val responseMessage = ResponseMessage.success()
                responseMessage.data = map
                callback.success(GsonUtils.Gson2Map(responseMessage))
            }
        }
    }

}
