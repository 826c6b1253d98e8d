/*
 * Receives one HTTP request/response report from the Flutter side as a map holding "req" and "res"
 * maps, and forwards it to the QPM HTTP probe as an HttpBean. The caller gets a code 0 reply
 * before any parsing, so the reply never shows whether the report was recorded. Request fields are
 * turned into strings for HttpReq, while the response keeps only the status code, the error
 * message and the x-request-id header. A report is probed only when both halves are maps and a
 * current activity exists, and any exception is dropped silently.
 */
package com.quavalio.company.lib.flutterBridge

import android.app.Activity

import com.quavalio.company.lib.utils.AppUtil
import com.obdatix.jsbridge.message.ResponseMessage
import com.quanovan.mobile.qpm.QPM
import com.quanovan.mobile.qpm.bean.HttpBean
import com.quanovan.mobile.qpm.bean.HttpReq
import com.quanovan.mobile.qpm.bean.HttpRes

import com.quavalio.company.lib.base.ViewManager
import bridge.core.BridgeBinding
import flutter.bridge.gson.GsonUtils
import bridge.core.BridgeResult
import bridge.core.route.MessageHandler

@BridgeBinding(targetName = "http_report")
class HttpReportPlugin : MessageHandler<Any> {

    override fun onCall(data: Any?, callBackFunction: BridgeResult?) {
        val responseMessage = ResponseMessage<Any>()
        responseMessage.code = 0
        // The reply is sent first, so a report that is later dropped still answers success.
        callBackFunction?.success(GsonUtils.Gson2Map(responseMessage))
        try {
            if (data is Map<*, *>) {
                val res: Any? = data["res"]
                val req: Any? = data["req"]
                var httpReq: HttpReq? = null
                var inter: Int? = null
                var errorMsg: String? = null
                var headers: String? = null
                var url: String? = null
                if (req is Map<*, *>) {
                    url = req["url"] as String?
                    val method: Any? = req["method"]
                    val reqData: Any? = req["data"]
                    // This local shadows the outer headers variable, which only ever holds the
                    // response's request id.
                    val headers: Any? = req["headers"]
                    httpReq = HttpReq(
                        url ?: "",
                        reqData?.toString() ?: "",
                        headers?.toString() ?: "",
                        method?.toString() ?: ""
                    )
                }
                var httpRes: HttpRes? = null
                if (res is Map<*, *>) {
                    // These casts throw if the value has another type, for example a Long or
                    // Double httpCode; the catch at the end then drops the whole report.
                    inter = res["httpCode"] as Int?
                    errorMsg = res["errorMsg"] as String?
                    val hs: Map<*, *>? = res["headers"] as Map<*, *>?
                    headers =
                        if (hs != null) {
                            val any: Any? = hs["x-request-id"]
                            // Removes every bracket from the string, so a list-like value such as
                            // [abc] is sent as abc.
                            any?.toString()?.replace("[", "")?.replace("]", "")
                        } else {
                            ""
                        }
                    httpRes = HttpRes(inter?.toLong(), "", errorMsg, headers)
                }
                if (httpRes != null && httpReq != null) {
                    // The network type is read through an Activity; with no current activity the
                    // method returns and nothing is probed.
                    val activity: Activity = ViewManager.getInstance().currentActivity() ?: return
                    QPM.getHTTPProbe().probe(
                        HttpBean(
                            httpRes,
                            httpReq,
                            AppUtil.getNetStateType(activity),
                            0L,
                            url ?: ""
                        )
                    )
                }
            }
        } catch (e: Exception) {
        }
    }
}
