/*
 * Turns Flutter messages on the flutter_native_bus channel into native event objects posted on
 * RxBus, and drops any message without event_name. The name is looked up in FlutterNativeEventMap
 * to get a class name. Any event_params are converted to that class through a Gson round trip.
 */
package com.quavalio.company.lib.event

import com.obdatix.bus_api.FlutterNativeEventMap
import flutter.bridge.gson.GsonUtils
import com.quavalio.company.lib.utils.RxBus
import bridge.core.BridgeBinding
import com.quanovan.bridge_annotation.enums.BridgeType
import bridge.core.BridgeResult
import bridge.core.route.MessageHandler

@BridgeBinding(targetName = "flutter_native_bus", type = BridgeType.NORMAL)
class FNBusPlugin : MessageHandler<Any> {
    override fun onCall(requestMsg: Any?, callBackFunction: BridgeResult?) {
        val map = GsonUtils.Gson2Map(requestMsg)
        if (map?.get("event_name") != null) {
            val eventName = map["event_name"] as String
            val eventMap = FlutterNativeEventMap.getEventMap()
            try {
                // An unmapped name throws here and is only printed, so nothing is posted.
                val nativeEventClz = Class.forName(eventMap[eventName]!!)
                // 参数解析失败或无参数时使用无参构造
                val nativeEventObj = (if (map["event_params"] != null) GsonUtils.GsonToBean(GsonUtils.GsonString(map["event_params"]), nativeEventClz) else null) ?: nativeEventClz.getConstructor().newInstance()
                RxBus.getInstance().postWithoutCallback(nativeEventObj)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
