/*
 * Opens the native share panel when the page calls openSharePanel; request params are ignored and
 * the callback goes to the view's openSharePannel, which is responsible for replying.
 */
package com.quavalio.company.lib.widget.webview.handlerIm;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.widget.webview.BaseWebActivityView;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

public class OpenSharePanelSubscribe implements Subscriber {
    public BaseWebActivityView mView;
    public OpenSharePanelSubscribe(BaseWebActivityView view){
        this.mView = view;

    }
    @Override
    public void onCall(RequestMessage requestMsg, CallBackFunction callBackFunction) {

        mView.openSharePannel(callBackFunction);
    }

    @Override
    public String subscribe() {
        return "openSharePanel";
    }
}
