/*
 * Passes the header jump link sent by the page's initRightJump call to the web activity view:
 * params become a JumpBean and go, with the callback, to initRightJump, which answers the page.
 */
package com.quavalio.company.lib.widget.webview.handlerIm;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.widget.webview.BaseWebActivityView;
import com.quavalio.company.lib.widget.webview.bean.JumpBean;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

/**
 * 接收页面传过来的头部跳转链接
 */

public class InitRightJumpSubscribe implements Subscriber {
    public BaseWebActivityView mView;

    public InitRightJumpSubscribe(BaseWebActivityView mView) {
        this.mView = mView;
    }


    @Override
    public void onCall(RequestMessage requestMsg,
                       CallBackFunction callBackFunction) {
        JumpBean jumpBean = JSON.parseObject(requestMsg.getParams(), JumpBean.class);
        // The bean is handed on without a null check; how an absent link is treated is left to
        // initRightJump.
        mView.initRightJump(jumpBean, callBackFunction);
    }

    @Override
    public String subscribe() {
        return "initRightJump";
    }
}
