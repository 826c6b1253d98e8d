/*
 * Starts the native login flow when the page calls showLogin: params are ignored and the callback
 * is handed to the view's showLogin, which decides when and what to reply.
 */
package com.quavalio.company.lib.widget.webview.handlerIm;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.widget.webview.BaseWebActivityView;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

/**
 * 唤起登录
 */

public class ShowLoginSubscribe implements Subscriber {
    public BaseWebActivityView mView;

    public ShowLoginSubscribe(BaseWebActivityView view) {
        this.mView = view;
    }


    @Override
    public void onCall(RequestMessage requestMsg,
                       CallBackFunction callBackFunction) {
        mView.showLogin(callBackFunction);
    }

    @Override
    public String subscribe() {
        return "showLogin";
    }
}
