/*
 * Handles initRightJump by parsing the request parameters into a JumpBean and giving it, with the
 * page's callback, to the host's SubscribeCallback, which sets up the right-side navigation
 * action.
 */
package com.obdatix.jsbridge.handlerImpl;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.biz.jsbridge.bean.JumpBean;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

/**
 * @description: APP 公共框架C服务，设置右导功能
 */
public class InitRightJumpSubscribe implements Subscriber {

    public SubscribeCallback callback;

    public void setCallback(SubscribeCallback callback) {
        this.callback = callback;
    }

    @Override
    public String subscribe() {
        return "initRightJump";
    }

    @Override
    public void onCall(RequestMessage message, CallBackFunction callBackFunc) {
        // Parsing runs before the callback check, so malformed parameters raise a fastjson
        // exception even when no callback is set.
        JumpBean jumpBean = JSON.parseObject(message.getParams(), JumpBean.class);
        if (callback != null){
            callback.initRightJump(jumpBean,callBackFunc);
        }
    }

    public interface SubscribeCallback {
        void initRightJump(JumpBean jumpBean, CallBackFunction callBackFunc);
    }
}
