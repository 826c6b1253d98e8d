/*
 * Handles backWebView by going back one step in the WebView history when it can, and otherwise
 * finishing the Activity. In both cases it then answers the page with a default ResponseMessage
 * serialized to JSON.
 */
package com.obdatix.jsbridge.handlerImpl;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

/**
 * @description: APP 公共框架C服务，返回后退
 */
public class BackWebViewSubScribe implements Subscriber {

    public Activity mActivity;

    public WebView mWebView;

    public BackWebViewSubScribe(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    @Override
    public String subscribe() {
        return "backWebView";
    }

    @Override
    public void onCall(RequestMessage message, CallBackFunction callBackFunc) {
        // A null WebView also leads to finishing the Activity, so the Activity passed in must not
        // be null.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mActivity.finish();
        }
        // The reply is sent after navigation in both branches, even while the Activity is
        // finishing.
        ResponseMessage responseMessage = new ResponseMessage();
        callBackFunc.onCallBack(JSON.toJSONString(responseMessage));
    }
}
