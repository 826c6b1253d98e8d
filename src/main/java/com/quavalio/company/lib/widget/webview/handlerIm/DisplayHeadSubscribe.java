/*
 * Forwards the page's displayAppHead call to the web activity view: params are parsed into a
 * DisplayHeadBean and passed, together with the callback, to displayHead.
 */
package com.quavalio.company.lib.widget.webview.handlerIm;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.widget.webview.BaseWebActivityView;
import com.quavalio.company.lib.widget.webview.bean.DisplayHeadBean;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

public class DisplayHeadSubscribe implements Subscriber {

    public BaseWebActivityView mView;

    public DisplayHeadSubscribe(BaseWebActivityView view) {
        this.mView = view;
    }


    @Override
    public void onCall(RequestMessage requestMsg, CallBackFunction callBackFunction) {
        DisplayHeadBean bean = JSON.parseObject(requestMsg.getParams(),
            DisplayHeadBean.class);
        // No reply is sent here; the callback is handed on so the view answers the page after it
        // updates its header.
        mView.displayHead(bean, callBackFunction);
    }

    @Override
    public String subscribe() {
        return "displayAppHead";
    }
}
