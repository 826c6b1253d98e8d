/*
 * Logs whatever arguments a Flutter page sends with its error under TAG, then answers success.
 */
package com.quavalio.company.lib.subscriber;

import com.quavalio.company.lib.log.QLogUtils;
import com.quanovan.bridge_annotation.enums.BridgeType;

import java.util.Map;

import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;

/**
 * Flutter 页面出错时上报给原生，记入日志
 */
@BridgeBinding(targetName = "pageOccurredError", type = BridgeType.GLOBAL)
public class PageOccurredErrorSubscriber implements MessageHandler<Map<String, Object>> {
    public static final String TAG = "FlutterPageError";

    @Override
    public void onCall(Map<String, Object> arguments, BridgeResult result) {
        // String.valueOf turns null arguments into the text "null", so a log line is written for
        // every call.
        QLogUtils.d(TAG, String.valueOf(arguments));
        if (result != null) {
            result.success(null);
        }
    }
}
