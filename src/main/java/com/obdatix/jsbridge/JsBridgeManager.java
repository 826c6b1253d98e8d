package com.obdatix.jsbridge;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.dispatcher.MessageDispatcher;
import com.obdatix.jsbridge.handler.CallJsSubscribe;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.util.GsonUtil;

/**
 * Each manager creates its own MessageDispatcher, so subscribers registered here are seen only
 * through this instance.
 */
public class JsBridgeManager {
    public BridgeWebView mWebView;
    public MessageDispatcher mMessageDispatcher;


    public JsBridgeManager(BridgeWebView webView) {
        mMessageDispatcher = new MessageDispatcher();
        this.mWebView = webView;
        initWebView();
    }

    private void initWebView() {
    }

    /**
     * 注入BridgeWebview
     *
     * @param webView
     */
    public static JsBridgeManager inject(BridgeWebView webView) {
        return new JsBridgeManager(webView);
    }

    /**
     * 从本地调用JS方法
     *
     * @param subscribe
     */
    public void callJs(CallJsSubscribe subscribe) {
        // Sends the request as JSON to the page handler named "functionInJs". The page's reply
        // string is handed unchanged to subscribe.onCallBack.
        mWebView.callHandler("functionInJs", GsonUtil.GsonString(subscribe.sendRequestMessage()), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                subscribe.onCallBack(data);
            }
        });
    }

    public MessageDispatcher getMessageDispatcher() {
        return mMessageDispatcher;
    }

    /**
     * Throws IllegalArgumentException if the same fnName is already subscribed.
     */
    public void subscribe(Subscriber subscriber) {
        mMessageDispatcher.subscribe(subscriber);
    }
}
