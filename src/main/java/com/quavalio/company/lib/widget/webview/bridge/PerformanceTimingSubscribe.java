/*
 * Registers a bridge handler named performanceTiming; its onCall ignores the request and never
 * invokes the callback.
 */
package com.quavalio.company.lib.widget.webview.bridge;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

public class PerformanceTimingSubscribe implements Subscriber {

    @Override
    public String subscribe() {
        return "performanceTiming";
    }

    @Override
    public void onCall(RequestMessage requestMessage, CallBackFunction callbackFunction) {
    }
}
