/*
 * Handles the requestLocalNetworkData bridge call. It parses the call's params as a JSON list of
 * RequestParams and passes them, with the key and trace info given at construction, to
 * PreRequestManager.getResponse along with the callback.
 */
package com.quavalio.company.lib.widget.webview.bridge;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.utils.GsonUtil;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;
import com.obdatix.offline.info.WebViewTraceInfo;
import com.obdatix.offline.request.PreRequestManager;
import com.obdatix.offline.request.entity.RequestParams;

import java.util.List;

public class PreRequestSubscribe implements Subscriber {
    public final String preRequestKey;
    public final WebViewTraceInfo webViewTraceInfo;

    public PreRequestSubscribe(String preRequestKey, WebViewTraceInfo webViewTraceInfo) {
        this.preRequestKey = preRequestKey;
        this.webViewTraceInfo = webViewTraceInfo;
    }

    @Override
    public String subscribe() {
        return "requestLocalNetworkData";
    }

    @Override
    public void onCall(RequestMessage requestMessage, CallBackFunction callbackFunction) {
        String params = requestMessage.getParams();
        requestMessage.getFnName();
        try {
            List<RequestParams> requestParamsList = GsonUtil.GsonToList(params, RequestParams.class);
            PreRequestManager.getResponse(preRequestKey, requestParamsList, callbackFunction, webViewTraceInfo);
        } catch (Exception e) {
            // Any parse or lookup exception still answers the page, with an empty ResponseMessage
            // serialized to JSON.
            callbackFunction.onCallBack(GsonUtil.GsonString(new ResponseMessage<RequestParams>()));
        }
    }
}
