/*
 * Handles closeWebView by finishing the Activity it was built with, then replying to the page with
 * a default ResponseMessage as JSON.
 */
package com.obdatix.jsbridge.handlerImpl;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

/**
 * @description: APP 公共框架C服务，关闭承载页
 */
public class CloseWebViewSubScribe implements Subscriber {

    public Activity mActivity;

    public CloseWebViewSubScribe(Activity activity){
        this.mActivity=activity;
    }

    @Override
    public String subscribe() {
        return "closeWebView";
    }

    @Override
    public void onCall(RequestMessage message, CallBackFunction callBackFunc) {
        // finish only schedules the close, so the reply below still runs and reaches the page.
        mActivity.finish();
        ResponseMessage responseMessage = new ResponseMessage();
        callBackFunc.onCallBack(JSON.toJSONString(responseMessage));
    }
}
