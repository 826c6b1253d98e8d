/*
 * Contract for dispatchers that register subscribers of type T and route each bridge call's data,
 * request and callback to them.
 */
package com.obdatix.jsbridge.dispatcher

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.obdatix.jsbridge.handler.ISubscriber
import com.obdatix.jsbridge.message.RequestMessage

interface IMessageDispatcher<T : ISubscriber> {

    fun subscribe(handler: T)

    fun dispatch(data: String?, requestMsg: RequestMessage?, callBackFunction: CallBackFunction?)
}
