package com.obdatix.jsbridge.calljs

import com.github.lzyzsd.jsbridge.BridgeWebView
import com.obdatix.jsbridge.JsBridgeConstant
import com.obdatix.jsbridge.message.CallJsMessage

/**
 * Sends a named event with its data to the page, through the page's "functionInJs" handler.
 */
class NotifyJs {
    companion object {
        const val FUNCTION_IN_JS = "functionInJs"

        fun post(webView: BridgeWebView?, eventName: String, data: Any?) {
            if (webView == null) {
                return
            }
            val message = CallJsMessage()
            message.fnName = eventName
            message.params = data
            webView.callHandler(FUNCTION_IN_JS, JsBridgeConstant.gson.toJson(message), null)
        }
    }
}
