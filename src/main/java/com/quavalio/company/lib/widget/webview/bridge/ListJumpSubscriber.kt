/*
 * Handles a web page's request to open a list of native jumps, then always replies to the page
 * once with the default response message. The JSON params become a list of actions. If the first
 * action's jumpKey counts as a main jump in the native route map, only that action is opened, and
 * the remaining actions are carried along in its params as JSON. Otherwise every action is opened
 * in order. Jumps happen only when the context implements IWebJumpActivity.
 */
package com.quavalio.company.lib.widget.webview.bridge

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.quavalio.company.lib.arouter.NativeRouteMap
import com.quavalio.company.lib.bean.ActionsBean
import com.quavalio.company.lib.bean.ListActionsBean
import com.quavalio.company.lib.route.jump.IWebJumpActivity
import com.quavalio.company.lib.utils.WebMainCompat
import com.obdatix.jsbridge.JsBridgeConstant
import com.obdatix.jsbridge.handler.JsSubscriber
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil
import com.quanovan.bridge_annotation.JsBridge

@JsBridge(name = "listActions")
class ListJumpSubscriber : JsSubscriber() {
    override fun onCall(params: String?, function: CallBackFunction?) {
        var listActionsBean = JsBridgeConstant.gson.fromJson(params, ListActionsBean::class.java)
        // A null parse result skips the whole block and goes straight to the reply below.
        listActionsBean?.apply {
            if (actions.isNullOrEmpty()) {
                // This leaves only the apply block, so an empty or missing action list still gets
                // the callback below.
                return@apply
            }
            // Works on a copy, so removeAt below leaves the bean's own list unchanged.
            var tempActions = mutableListOf<ActionsBean>()
            tempActions.addAll(actions)

            if (tempActions.size > 0) {
                // Example: for [A(main), B, C], only A is opened, and its params carry [B, C] as
                // JSON. For [B, C] with B not main, B and C are each opened with their own params.
                if (NativeRouteMap.isMainJump(JumpUtil.getNativeRouteMap(), tempActions[0].jumpKey)) {
                    var firstJump = tempActions.removeAt(0)
                    if (context is IWebJumpActivity) {
                        (context as IWebJumpActivity).jumpWebByMap(firstJump.jumpKey, getCommonJumpParams(firstJump.params.toString(), JsBridgeConstant.gson.toJson(tempActions)))

                    }

                } else {
                    if (context is IWebJumpActivity) {
                        tempActions.forEach {
                            (context as IWebJumpActivity).jumpWebByMap(it.jumpKey, getCommonJumpParams(it.params.toString()))
                        }
                    }
                }
            }

        }
        // Reached on every path, whether or not any jump ran.
        function?.onCallBack(this.responseMessage())
    }
    /**
     * 得到基础的参数
     */
    private fun getCommonJumpParams(params: String, nextJump: String? = null): String {
        // Parses the action's params JSON into a map. If nextJump is present it is added under the
        // "__nextAndroidJump__" key, and the map is then serialized back to a JSON string.
        val paramsMap: MutableMap<String, Any> = WebMainCompat.jsonToMap(params)
        nextJump?.let {
            paramsMap.put("__nextAndroidJump__", it)
        }
        return WebMainCompat.parseMapParamsToJsonString(paramsMap)
    }
}
