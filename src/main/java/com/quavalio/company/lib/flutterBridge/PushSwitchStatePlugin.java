package com.quavalio.company.lib.flutterBridge;

import com.quavalio.company.lib.utils.AppSwitchManager;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.widget.permissionHelper.PrivacyCompat;
import com.quanovan.flutterbridgeplugin.message.ResponseMessage;

import e.a0.a.a;
import e.a0.a.d.c;
import e.a0.c.d.b;

import i.q1;

import java.util.Map;

/**
 * @description flutter通知开关标志位
 */
@a(targetName = "permissionRequest")
public class PushSwitchStatePlugin implements c<Map<String, Object>> {

    @Override
    public void onCall(Map<String, Object> params, final e.a0.a.c callBackFunction) {
        // Without privacy consent the switch manager is initialised first, and the reply is sent
        // only from its completion callback.
        if (!PrivacyCompat.checkPrivacy(QUtils.getContext())) {
            AppSwitchManager.Companion.getInstance().init(new i.h2.s.a<q1>() {
                @Override
                public q1 invoke() {
                    ResponseMessage responseMessage = new ResponseMessage();
                    responseMessage.setCode(200);
                    // Both paths reply with code 200 and the negated isOn() value, so they must
                    // stay in step.
                    responseMessage.setData(!AppSwitchManager.Companion.getInstance().isOn());
                    callBackFunction.success(b.Gson2Map(responseMessage));
                    return null;
                }
            });
        } else {
            ResponseMessage responseMessage = new ResponseMessage();
            responseMessage.setCode(200);
            responseMessage.setData(!AppSwitchManager.Companion.getInstance().isOn());
            callBackFunction.success(b.Gson2Map(responseMessage));
        }
    }
}
