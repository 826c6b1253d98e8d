/*
 * Handles the page's closeWebView call by finishing the activity given at construction and then
 * replying with an empty serialized response.
 */
package com.quavalio.company.lib.widget.webview.handlerIm;

import android.app.Activity;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;
import com.obdatix.jsbridge.util.GsonUtil;

/**
 * 关闭webview
 */

public class CloseWebViewSubScribe implements Subscriber {
    public Activity mActivity;

    public CloseWebViewSubScribe(Activity activity) {
        this.mActivity = activity;
    }


    @Override
    public void onCall(RequestMessage requestMsg,
                       CallBackFunction callBack) {
        // finish only schedules the activity's teardown, so the reply below is still sent to the
        // page after it.
        mActivity.finish();
        callBack.onCallBack(GsonUtil.GsonString(new ResponseMessage()));
    }

    @Override
    public String subscribe() {
        return "closeWebView";
    }
}
