/*
 * Sets the gateway-disabled flag through the application context, then reports the sign failure
 * for the url Flutter sent, and answers Flutter.
 */
package com.quavalio.company.lib.subscriber;

import com.quavalio.company.lib.http.interceptor.ApiGatewayInterceptor;
import com.quavalio.company.lib.utils.QUtils;
import com.quanovan.bridge_annotation.enums.BridgeType;

import java.util.Map;

import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;

/**
 * Flutter 请求遇到网关验签失败时通知原生：与 ApiGatewayInterceptor 一样关闭 API 网关并上报验签失败
 */
@BridgeBinding(targetName = "gateWay_error", type = BridgeType.GLOBAL)
public class GateWayErrorSubscriber implements MessageHandler<Map<String, Object>> {

    @Override
    public void onCall(Map<String, Object> arguments, BridgeResult result) {
        ApiGatewayInterceptor.setDisableApiGateway(QUtils.getContext(), true);
        // Null arguments or a missing url are reported as an empty string instead of failing.
        Object url = arguments != null ? arguments.get("url") : null;
        ApiGatewayInterceptor.apiSignFailed(url == null ? "" : url.toString());
        // Flutter is answered with null whatever the report did.
        if (result != null) {
            result.success(null);
        }
    }
}
