package com.obdatix.jsbridge.dispatcher;

import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.JsSubscriber;
import com.obdatix.jsbridge.log.BridgeLogReport;
import com.obdatix.jsbridge.message.RequestMessage;

import bridge.core.route.MessageHandler;

/**
 * Page messages of a web container: the subscriber is found by fnName through the route tables
 * (host cache, host table, normal table); names subscribed directly and unknown names go the v1
 * way (3001 for an empty fnName, 3002 when nothing answers).
 */
public class JsMessageDispatcher extends MessageDispatcher {

    public final ISubscriberFind subscriberFind;
    public final String traceId;

    public JsMessageDispatcher(ISubscriberFind subscriberFind, String traceId) {
        this.subscriberFind = subscriberFind;
        this.traceId = traceId;
    }

    @Override
    public void dispatch(RequestMessage requestMessage, CallBackFunction callback) {
        String fnName = requestMessage.getFnName();
        if (!TextUtils.isEmpty(fnName) && mSubscribers.get(fnName) == null) {
            MessageHandler subscriber = subscriberFind.find(fnName);
            if (subscriber instanceof JsSubscriber) {
                ((JsSubscriber) subscriber).onCall(requestMessage.getParams(), callback);
                return;
            }
            BridgeLogReport.reportNotFoundBridge(traceId, fnName);
        }
        super.dispatch(requestMessage, callback);
    }
}
