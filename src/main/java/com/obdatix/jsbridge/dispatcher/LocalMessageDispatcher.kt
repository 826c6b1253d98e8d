/*
 * Routes a bridge request to the local subscriber registered under its fnName, or answers through
 * the callback with a JSON error response when the name is empty or unknown.
 */
package com.obdatix.jsbridge.dispatcher

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.obdatix.jsbridge.handler.LocalSubscriber
import com.obdatix.jsbridge.message.RequestMessage
import com.obdatix.jsbridge.message.ResponseMessage

class LocalMessageDispatcher : AbsMessageDispatcher<LocalSubscriber>() {

    /**
     * requestMsg must be non-null, and callBackFunction must be non-null whenever an error
     * response is sent; data is not read here.
     */
    override fun dispatch(data: String?, requestMsg: RequestMessage?, callBackFunction: CallBackFunction?) {
        val fnName = requestMsg!!.fnName
        if (TextUtils.isEmpty(fnName)) {
            // 3001: no function name given
            val responseMessage = ResponseMessage<Any>()
            responseMessage.code = 3001
            responseMessage.msg = "FnName为空"
            callBackFunction!!.onCallBack(JSON.toJSONString(responseMessage))
            // Returning here keeps an empty name from reaching the subscriber lookup.
            return
        }

        val subscriber = mSubscribers.get(fnName)
        if (subscriber != null) {
            // On this path the dispatcher sends no response itself; any reply comes from onCall.
            subscriber.onCall(requestMsg, callBackFunction)
        } else {
            // 3002: no subscriber registered for this function name
            val responseMessage = ResponseMessage<Any>()
            responseMessage.code = 3002
            responseMessage.msg = "方法没有找到"
            callBackFunction!!.onCallBack(JSON.toJSONString(responseMessage))
        }
    }
}
