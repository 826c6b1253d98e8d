/*
 * Entry point for raw bridge strings from the page. Each string is parsed with fastjson into a
 * RequestMessage, logged under the web view's trace id, and then handed with its callback to the
 * IMessageDispatch. Parse failures are answered at once with code 3001 and reported to both log
 * channels. Exceptions from dispatching are only logged; this class sends no reply for them.
 */
package com.obdatix.jsbridge.handler;

import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.JsBridgeManager;
import com.obdatix.jsbridge.dispatcher.IMessageDispatch;
import com.obdatix.jsbridge.log.BridgeLogReport;
import com.obdatix.jsbridge.log.JsBridgeLogReport;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

/**
 * 用于处理所有的前端请求
 */
public class QtsBaseBridgeHandler implements BridgeHandler {

    public final WebView webView;
    public final IMessageDispatch mMessageDispatcher;

    public QtsBaseBridgeHandler(IMessageDispatch mMessageDispatcher, WebView webView) {
        this.mMessageDispatcher = mMessageDispatcher;
        this.webView = webView;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // The trace id is read once, before parsing, so both the success log and the error log
        // carry the same id.
        final String traceId = JsBridgeManager.getTraceId(webView);
        RequestMessage requestMessage;
        try {
            requestMessage = JSON.parseObject(data, RequestMessage.class);
            JsBridgeLogReport.reportEndLog(traceId, JsBridgeLogReport.getBridgeLogBean(requestMessage));
        } catch (Exception e) {
            ResponseMessage<String> responseMessage = new ResponseMessage<>();
            // The callback gets a reply here before logging, and the early return keeps a
            // half-parsed request away from the dispatcher.
            responseMessage.setCode(3001);//json 解析异常
            responseMessage.setMsg("传递的数据错误，无法解析");
            function.onCallBack(JSON.toJSONString(responseMessage));
            BridgeLogReport.reportError(JsBridgeManager.getTraceId(webView),"桥接数据解析异常：" + data);
            JsBridgeLogReport.reportErrorLog(traceId,"传递的数据错误，无法解析" + e.getMessage() + "数据源：" + data);
            return;
        }

        // From here on, replying to the page is up to the dispatcher; this block only logs
        // failures.
        try {
            mMessageDispatcher.dispatch(requestMessage, function);
        } catch (Exception e) {
            e.printStackTrace();
            BridgeLogReport.reportError(JsBridgeManager.getTraceId(webView),"桥接处理异常：data:" + data + " \n errorInfo:" + e.getMessage());
        }

    }
}
