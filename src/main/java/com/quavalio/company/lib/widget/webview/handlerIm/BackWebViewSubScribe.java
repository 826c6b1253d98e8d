/*
 * Answers the page's backWebView call by stepping the web view back one history entry, or by
 * closing the hosting activity when there is no history or no web view, then replies with an empty
 * response message serialized by GsonUtil.
 */
package com.quavalio.company.lib.widget.webview.handlerIm;

import android.app.Activity;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.widget.webview.QtsWebView;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;
import com.obdatix.jsbridge.util.GsonUtil;

/**
 * 用户点击返回按钮回退到上一页
 */

public class BackWebViewSubScribe implements Subscriber {
    public Activity mActivity;
    public QtsWebView mWebView;

    public BackWebViewSubScribe(Activity mActivity, QtsWebView webView) {
        this.mActivity = mActivity;
        this.mWebView = webView;
    }

    @Override
    public void onCall(RequestMessage requestMsg,
                       CallBackFunction callBackFunction) {
        // The null check lets the handler be built without a web view; in that case every call
        // finishes the activity.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mActivity.finish();
        }
        callBackFunction.onCallBack(GsonUtil.GsonString(new ResponseMessage()));
    }

    @Override
    public String subscribe() {
        return "backWebView";
    }
}
