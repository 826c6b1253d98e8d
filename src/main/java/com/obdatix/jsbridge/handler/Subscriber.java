package com.obdatix.jsbridge.handler;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.message.RequestMessage;

/**
 * 消息接收者.
 */

public interface Subscriber {
    /**
     * 订阅的消息 , FnName
     *
     * @return
     */
    String subscribe();

    /**
     * 返回消息
     *
     * @param requestMessage 接收的消息
     * @param callback       回调，返回调用成功还是失败
     */
    void onCall(RequestMessage requestMessage, CallBackFunction callback);
}
