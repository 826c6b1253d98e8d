/*
 * Bridge entry point that turns the page's JSON string into a RequestMessage and hands it, with
 * the reply callback, to the dispatcher given at construction.
 */
package com.obdatix.jsbridge;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.dispatcher.MessageDispatcher;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;
import com.obdatix.jsbridge.util.GsonUtil;

/**
 * 在这里进行解析和分发
 */
public class QtsJsDefaultHandler implements BridgeHandler {
    public MessageDispatcher mMessageDispatcher;

    public QtsJsDefaultHandler(MessageDispatcher messageDispatcher) {
        mMessageDispatcher = messageDispatcher;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        //接受到前端的消息之后，需要分发到各个对应的订阅者
        RequestMessage requestMsg = null;
        // If Gson cannot parse the data, the page gets code 3001 in its reply and nothing is
        // dispatched.
        try {
            requestMsg = GsonUtil.GsonToBean(data, RequestMessage.class);
        } catch (Exception e) {
            ResponseMessage responseMessage = new ResponseMessage();
            responseMessage.setCode(3001);
            responseMessage.setMsg("传递的数据错误，无法解析");
            function.onCallBack(GsonUtil.GsonString(responseMessage));
            return;
        }
        mMessageDispatcher.dispatch(requestMsg, function);
    }
}
