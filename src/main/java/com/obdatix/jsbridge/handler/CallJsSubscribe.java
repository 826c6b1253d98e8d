package com.obdatix.jsbridge.handler;

import com.obdatix.jsbridge.message.RequestMessage;

/**
 * 从本地调用JS方法
 */

public interface CallJsSubscribe {
    /**
     * 发送给前端的请求消息
     *
     * @return
     */
    RequestMessage sendRequestMessage();

    /**
     * 前端回调消息
     *
     * @param msg
     */
    void onCallBack(String msg);
}
