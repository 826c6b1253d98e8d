/*
 * Sets the native navigation title from the page's setNavTitle call: params are parsed into a
 * NativeTitleBean and passed, with the callback, to setNativeTitle on the view, which answers the
 * page.
 */
package com.quavalio.company.lib.widget.webview.handlerIm;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.widget.webview.BaseWebActivityView;
import com.quavalio.company.lib.widget.webview.bean.NativeTitleBean;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

public class SetNavTitleSubscribe implements Subscriber {
    public BaseWebActivityView mView;
    public SetNavTitleSubscribe(BaseWebActivityView view){
        this.mView = view;
    }

    @Override
    public void onCall(RequestMessage requestMsg, CallBackFunction callBackFunction) {

        NativeTitleBean nativeTitleBean = JSON.parseObject(requestMsg.getParams(), NativeTitleBean.class);
        // This handler sends no reply of its own.
        mView.setNativeTitle(nativeTitleBean, callBackFunction);
    }

    @Override
    public String subscribe() {
        return "setNavTitle";
    }
}
