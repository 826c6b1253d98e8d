// Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge): a WebView that carries handler calls and their
// answers between the page's JS and Java handlers. The page gets window.WebViewJavascriptBridge (callHandler,
// registerHandler, send, init) once a page finishes loading; its messages reach Java through a JavaScript interface,
// and Java's messages reach the page through evaluateJavascript. A call carries a callbackId, its answer the same
// id as responseId.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    public static final String NATIVE_OBJECT = "WebViewJavascriptBridgeNative";

    static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=0,defaultHandler=null;"
            + "function post(m){window." + NATIVE_OBJECT + ".postMessage(JSON.stringify(m));}"
            + "function doSend(m,cb){if(cb){var id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}post(m);}"
            + "function send(d,cb){doSend({data:d},cb);}"
            + "function callHandler(n,d,cb){doSend({handlerName:n,data:d},cb);}"
            + "function registerHandler(n,fn){handlers[n]=fn;}"
            + "function init(fn){defaultHandler=fn;}"
            + "function _handleMessageFromNative(m){"
            + "if(m.responseId){var c=callbacks[m.responseId];if(c){delete callbacks[m.responseId];c(m.responseData);}return;}"
            + "var rc=function(){};if(m.callbackId){var cid=m.callbackId;rc=function(d){post({responseId:cid,responseData:d});};}"
            + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;if(h){h(m.data,rc);}}"
            + "window.WebViewJavascriptBridge={init:init,send:send,registerHandler:registerHandler,callHandler:callHandler,"
            + "_handleMessageFromNative:_handleMessageFromNative};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=window.WebViewJavascriptBridge;"
            + "document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private List<JSONObject> startupMessages = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        initBridge();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBridge();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBridge();
    }

    private void initBridge() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageMessageReceiver(), NATIVE_OBJECT);
        super.setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * Calls the page's handler registered under handlerName; its answer reaches responseCallback.
     */
    public void callHandler(String handlerName, String data, CallBackFunction responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (responseCallback != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException ignored) {
        }
        queueMessage(message);
    }

    /**
     * Called by BridgeWebViewClient when a page has finished: puts the bridge's JS into it and sends what waited.
     */
    void onBridgePageFinished() {
        // The bridge script is evaluated from the inline string above. The JsBridge library loads
        // its WebViewJavascriptBridge.js asset into the page instead.
        evaluateJavascript(BRIDGE_JS, null);
        List<JSONObject> waiting = startupMessages;
        startupMessages = null;
        if (waiting != null) {
            for (JSONObject message : waiting) {
                dispatchToPage(message);
            }
        }
    }

    private void queueMessage(JSONObject message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchToPage(message);
        }
    }

    private void dispatchToPage(final JSONObject message) {
        final String script = "WebViewJavascriptBridge._handleMessageFromNative(" + message.toString() + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    /**
     * A message from the page: either the answer to a Java call (responseId) or a call of a Java handler.
     */
    private void handleMessageFromPage(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = message.optString("responseId", "");
        if (!TextUtils.isEmpty(responseId)) {
            CallBackFunction function = responseCallbacks.remove(responseId);
            if (function != null) {
                function.onCallBack(asString(message.opt("responseData")));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", "");
        CallBackFunction responseFunction = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (TextUtils.isEmpty(callbackId)) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException ignored) {
                }
                queueMessage(response);
            }
        };
        String handlerName = message.optString("handlerName", "");
        BridgeHandler handler = TextUtils.isEmpty(handlerName) ? defaultHandler : messageHandlers.get(handlerName);
        if (handler != null) {
            handler.handler(asString(message.opt("data")), responseFunction);
        }
    }

    private static String asString(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        return value.toString();
    }

    private class PageMessageReceiver {

        @JavascriptInterface
        public void postMessage(final String json) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                handleMessageFromPage(json);
            } else {
                mainHandler.post(() -> handleMessageFromPage(json));
            }
        }
    }
}
