/*
 * Specializes HybridPlugin for a BridgeWebView. The web view it holds is used to look up a trace
 * id, and gson serialization errors are reported under that id. Subclasses implement the
 * CallBackFunction form of onCall; the BridgeResult form is final and empty.
 */
package com.obdatix.jsbridge.handler;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.JsBridgeConstant;
import com.obdatix.jsbridge.JsBridgeManager;
import com.obdatix.jsbridge.log.BridgeLogReport;

import bridge.core.BridgeResult;

public abstract class JsSubscriber extends HybridPlugin {

    public static final int TAG_TRACE_ID = -241;

    public BridgeWebView webView;

    @Override
    public String GsonString(Object body) {
        String res = "";
        try {
            res = JsBridgeConstant.gson.toJson(body);
        } catch (Exception e) {
            // Only the serialization path reports errors; the empty string is still returned.
            BridgeLogReport.reportError(getTraceId(), e.getMessage());
        }
        return res;
    }

    /**
     * The id is looked up on each call from the current webView field, so it follows whatever view
     * setWebView last set.
     */
    public String getTraceId() {
        return JsBridgeManager.getTraceId(webView);
    }

    public void setWebView(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onCall(String param, BridgeResult cb) {

    }

    public abstract void onCall(String param, CallBackFunction cb);
}
