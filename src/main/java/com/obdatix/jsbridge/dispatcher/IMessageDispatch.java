/*
 * Contract for routing a request from the page to its handler, together with the callback that
 * carries the reply.
 */
package com.obdatix.jsbridge.dispatcher;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.message.RequestMessage;

public interface IMessageDispatch {
    void dispatch(RequestMessage requestMessage, CallBackFunction callBackFunction);
}
