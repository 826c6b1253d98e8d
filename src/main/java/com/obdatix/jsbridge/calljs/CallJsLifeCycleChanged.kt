package com.obdatix.jsbridge.calljs

import com.github.lzyzsd.jsbridge.BridgeWebView

/**
 * Tells the page that its container was shown or hidden.
 */
class CallJsLifeCycleChanged(private val webView: BridgeWebView?) {

    fun onPageShow() {
        NotifyJs.post(webView, "onPageShow", null)
    }

    fun onPageHidden() {
        NotifyJs.post(webView, "onPageHidden", null)
    }
}
