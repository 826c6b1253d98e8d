/*
 * Answers the Flutter permissionRequest call with a code-200 response whose data is the inverse of
 * AppSwitchManager's on flag. When PrivacyCompat.checkPrivacy fails, the manager is initialised
 * first and the reply is sent from its init callback; otherwise the reply is sent at once.
 */
package com.quavalio.company.lib.flutterBridge;

import com.quavalio.company.lib.utils.AppSwitchManager;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.widget.permissionHelper.PrivacyCompat;
import com.quanovan.flutterbridgeplugin.message.ResponseMessage;

import bridge.core.BridgeBinding;
import bridge.core.route.MessageHandler;
import flutter.bridge.gson.GsonUtils;

import kotlin.Unit;

import java.util.Map;

/**
 * @description flutter通知开关标志位
 */
@BridgeBinding(targetName = "permissionRequest")
public class PushSwitchStatePlugin implements MessageHandler<Map<String, Object>> {

    @Override
    public void onCall(Map<String, Object> params, final bridge.core.BridgeResult callBackFunction) {
        if (!PrivacyCompat.checkPrivacy(QUtils.getContext())) {
            // The Flutter caller gets no answer until init invokes this function.
            AppSwitchManager.Companion.getInstance().init(new kotlin.jvm.functions.Function0<Unit>() {
                @Override
                public Unit invoke() {
                    ResponseMessage responseMessage = new ResponseMessage();
                    responseMessage.setCode(200);
                    // The flag is negated, so data is true when isOn() returns false.
                    responseMessage.setData(!AppSwitchManager.Companion.getInstance().isOn());
                    callBackFunction.success(GsonUtils.Gson2Map(responseMessage));
                    return null;
                }
            });
        } else {
            ResponseMessage responseMessage = new ResponseMessage();
            responseMessage.setCode(200);
            responseMessage.setData(!AppSwitchManager.Companion.getInstance().isOn());
            callBackFunction.success(GsonUtils.Gson2Map(responseMessage));
        }
    }
}
