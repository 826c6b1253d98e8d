/*
 * Handles the global BackPress message from Flutter: presses back on the activity that ViewManager
 * reports as current, then answers Flutter.
 */
package com.quavalio.company.lib.subscriber;

import android.app.Activity;

import com.quavalio.company.lib.base.ViewManager;
import com.quanovan.bridge_annotation.enums.BridgeType;

import java.util.Map;

import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;

/**
 * Flutter 页面请求原生返回：对最上层的页面执行返回键操作
 */
@BridgeBinding(targetName = "BackPress", type = BridgeType.GLOBAL)
public class BackPressSubscriber implements MessageHandler<Map<String, Object>> {

    @Override
    public void onCall(Map<String, Object> arguments, BridgeResult result) {
        Activity activity = ViewManager.getInstance().currentActivity();
        // A finishing activity is skipped, so back is not pressed again on a page that is already
        // closing; Flutter is answered in either case.
        if (activity != null && !activity.isFinishing()) {
            activity.onBackPressed();
        }
        if (result != null) {
            result.success(null);
        }
    }
}
