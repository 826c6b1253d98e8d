/*
 * Handles JS navigation calls from a web page. onCall dispatches "popRoot" and "popPage" to
 * methods that accept params either as a JSONObject or as text parsed into one. popRoot routes to
 * "/main/index", and popPage pops activities through ActivityManager. Both reply with
 * responseMessage() even when params is null, while any other method name gets no reply.
 */
package com.quavalio.company.lib.widget.webview.bridge

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.quavalio.company.lib.base.ActivityManager
import com.quavalio.company.lib.utils.WebMainCompat
import com.obdatix.jsbridge.handler.MultiMethod
import com.obdatix.jsbridge.handler.MultiMethodSubscriber
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter
import org.json.JSONObject
import com.quanovan.bridge_annotation.JsBridge

/**
 * 提供JS接口
 */
@JsBridge(name = "navigation")
class NavigationPlugin : MultiMethodSubscriber() {
    @MultiMethod("popRoot")
    fun popRoot(params: Any?, result: CallBackFunction?) {
        params?.let {
            val jsonObject = if (it is JSONObject) {
                it
            } else {
                JSONObject(it.toString())
            }
            val hashMap = HashMap<String, Any>()
            try {
                // Every top-level key is copied as is into a map, which is serialised again and
                // passed to the main route as the "popRoot" string extra.
                val keysItr = jsonObject.keys()
                while (keysItr.hasNext()) {
                    val key = keysItr.next()
                    val value = jsonObject.get(key)
                    hashMap[key] = value
                }
                QtsRouter.newInstance("/main/index").withString("popRoot", WebMainCompat.parseMapParamsToJsonString(hashMap)).navigation()
            } catch (e: Exception) {
                // If copying or serialising fails, the main route still opens, just without the
                // extra.
                QtsRouter.newInstance("/main/index").navigation()
            }
        }
        result?.onCallBack(responseMessage())
    }

    @MultiMethod("popPage")
    fun popPage(params: Any?, result: CallBackFunction?) {
        params?.let {
            val jsonObject = if (it is JSONObject) {
                it
            } else {
                JSONObject(it.toString())
            }
            var count = 0
            try {
                // A missing or non-integer "count" leaves count at 0, and that 0 is what pop
                // receives.
                count = jsonObject.getInt("count")
            } catch (e: Exception) {
            }
            ActivityManager.getAppManager().pop(count)

        }
        result?.onCallBack(responseMessage())
    }

    override fun onCall(method: String?, params: Any?, result: CallBackFunction?) {
        when (method) {
            "popRoot" -> {
                popRoot(params, result)
            }
            "popPage" -> {
                popPage(params, result)
            }
        }
    }


}
