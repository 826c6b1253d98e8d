/*
 * Answers a web page that asks whether a jump key can be opened, replying with JSON shaped as
 * {code:0, msg, data:{state}}, where state 1 means supported. onCall parses the message with
 * fastjson, takes its "params" map or an empty one, and dispatches "h5" or "all". Any other method
 * gets msg "method not found" with state 0, and a null or empty message gets state 0 with an empty
 * msg. The route tables come from JumpUtil.
 */
package com.quavalio.company.lib.widget.webview.bridge

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.Gson
import com.obdatix.jsbridge.handler.JsSubscriber
import com.obdatix.jsbridge.handler.MultiMethod
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil
import com.quanovan.bridge_annotation.JsBridge

/**
 * 提供JS接口
 */
@JsBridge(name = "canIUsePage")
class PageSupportCheckSubscribe : JsSubscriber() {

    @MultiMethod("h5")
    private fun h5Support(params: Map<*, *>, callBackFunction: CallBackFunction?) {
        val map = HashMap<String, Any>()
        map["code"] = 0
        map["msg"] = ""
        val data = HashMap<String, Any>()
        val webRouteMap = JumpUtil.getWebRouteMap()
        // h5 checks only the web route map, so state is 1 exactly when jumpKey has an entry there.
        if (webRouteMap[params["jumpKey"]] != null) {
            data["state"] = 1
        } else {
            data["state"] = 0
        }
        map["data"] = data
        callBackFunction?.onCallBack(Gson().toJson(map))
    }

    @MultiMethod("all")
    private fun allSupport(params: Map<*, *>, callBackFunction: CallBackFunction?) {
        val map = HashMap<String, Any>()
        map["code"] = 0
        map["msg"] = ""
        val data = HashMap<String, Any>()
        val jumpKey = params["jumpKey"]
        val webRouteMap = JumpUtil.getWebRouteMap()
        // all checks web, then Flutter, then native routes, replying at the first hit and
        // returning so that only one callback is sent.
        val webPage = webRouteMap[jumpKey]
        webPage?.let {
            data["state"] = 1
            map["data"] = data
            callBackFunction?.onCallBack(Gson().toJson(map))
            return
        }
        val flutterRouteMap = JumpUtil.getFlutterRouteMap()
        val flutterPage = flutterRouteMap[jumpKey]
        flutterPage?.let {
            data["state"] = 1
            map["data"] = data
            callBackFunction?.onCallBack(Gson().toJson(map))
            return
        }
        val nativeRouteMap = JumpUtil.getNativeRouteMap()
        val nativePage = nativeRouteMap[jumpKey]
        nativePage?.let { page ->
            page.split("|").forEach {
                try {
                    val startsWith = it.startsWith("/")
                    if (startsWith) {
                        // Parts starting with "/" are treated as ARouter paths and count as
                        // supported when build returns non-null.
                        ARouter.getInstance().build(it)?.let {
                            data["state"] = 1
                            map["data"] = data
                            callBackFunction?.onCallBack(Gson().toJson(map))
                            return
                        }
                    } else {
                        // Other parts are class names and count as supported if the class loads; a
                        // thrown exception just moves on to the next part.
                        Class.forName(it)
                        data["state"] = 1
                        map["data"] = data
                        callBackFunction?.onCallBack(Gson().toJson(map))
                        return
                    }
                } catch (e: Exception) {

                }
            }
        }
        // When nothing matches, data goes out with no state key at all, unlike the state 0 that h5
        // and onCall send.
        map["data"] = data
        callBackFunction?.onCallBack(Gson().toJson(map))
    }

    override fun onCall(method: String?, callbackFunction: CallBackFunction?) {
        val data = HashMap<String, Any>().apply {
            this["state"] = 0
        }
        val map = HashMap<String, Any>().apply {
            this["code"] = 0
            this["msg"] = ""
        }
        if (method != null && method.isNotEmpty()) {
            val methodMap = JSON.parseObject(method, HashMap::class.java)
            // A missing or non-map "params" becomes an empty map, so the handlers then look up a
            // null jumpKey.
            val params = methodMap["params"] as? Map<*, *> ?: emptyMap<Any, Any>()
            when (methodMap["method"]) {
                "h5" -> {
                    h5Support(params, callbackFunction)
                    return
                }
                "all" -> {
                    allSupport(params, callbackFunction)
                    return
                }
                else -> {
                    map["msg"] = "method not found"
                }
            }
            map["data"] = data
            callbackFunction?.onCallBack(Gson().toJson(map))
        } else {
            map["data"] = data
            callbackFunction?.onCallBack(Gson().toJson(map))
        }
    }


}
