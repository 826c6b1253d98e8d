/*
 * Entry point for JS bridge calls: it parses the raw JSON string into a RequestMessage and hands
 * it, together with the callback, to the MessageDispatcher.
 */
package com.quavalio.company.lib.widget.webview;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.dispatcher.MessageDispatcher;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

public class QtsBaseBridgeHandler implements BridgeHandler {
    /**
     * Set once in the constructor, and every parsed request is routed through it.
     */
    public MessageDispatcher mMessageDispatcher;

    public QtsBaseBridgeHandler(MessageDispatcher mMessageDispatcher) {
        this.mMessageDispatcher = mMessageDispatcher;
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        RequestMessage requestMessage = new RequestMessage();
        try {
            requestMessage = JSON.parseObject(data, RequestMessage.class);
        } catch (Exception e) {
            //格式错误，返回格式错误通知
            ResponseMessage responseMessage = new ResponseMessage();
            // Malformed JSON is answered at once with code 3001 and an error text, and the return
            // skips dispatching.
            responseMessage.setCode(3001);
            responseMessage.setMsg("传递的数据错误，无法解析");
            callBackFunction.onCallBack(JSON.toJSONString(responseMessage));
            return;
        }
        mMessageDispatcher.dispatch(requestMessage, callBackFunction);
    }
}
