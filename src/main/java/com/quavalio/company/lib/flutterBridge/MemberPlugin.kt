/*
 * Answers three membership bridge calls, each with a success message carrying a single value:
 * "isMember" sends 1 or 0 from MemberUtils.isVip, "showMemberEntry" always sends true, and
 * "callPhone" passes params["phoneNum"] and the current activity to QUtils.callOk before sending
 * true. Any other method name gets no reply.
 */
package com.quavalio.company.lib.flutterBridge

import com.quavalio.company.lib.utils.MemberUtils
import com.quavalio.company.lib.utils.QUtils
import bridge.core.route.MapMessageHandler
import com.quanovan.flutterbridgeplugin.message.ResponseMessage

import com.quavalio.company.lib.base.ViewManager
import bridge.core.BridgeBinding
import flutter.bridge.gson.GsonUtils
import bridge.core.BridgeResult

@BridgeBinding(targetName = "MemberFunction")
class MemberPlugin : MapMessageHandler() {
    override fun onCall(method: String?, params: Any?, callBackFunction: BridgeResult?) {
        when(method){
            "isMember" -> {
                val responseMessage = ResponseMessage.success()
                responseMessage.data = if (MemberUtils.isVip()) 1 else 0
                callBackFunction?.success(GsonUtils.Gson2Map(responseMessage))
            }
            "showMemberEntry" -> {
                val responseMessage = ResponseMessage.success()
                responseMessage.data = true
                callBackFunction?.success(GsonUtils.Gson2Map(responseMessage))
            }
            "callPhone" -> {
                // The cast is unchecked: params that are not a HashMap throw before callOk runs or
                // any reply is sent.
                val param = params as HashMap<String, String>
                QUtils.callOk(ViewManager.getInstance().currentActivity(),param["phoneNum"])
                val responseMessage = ResponseMessage.success()
                responseMessage.data = true
                callBackFunction?.success(GsonUtils.Gson2Map(responseMessage))
            }

        }
    }

}
