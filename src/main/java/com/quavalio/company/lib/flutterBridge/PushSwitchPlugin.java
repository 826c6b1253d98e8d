/*
 * Handles the push-permission prompt for Flutter. close records the current time for the prompt
 * type given as the argument, and goPushSetting opens the push message manager page.
 * getPushStepVisible reports whether the prompt may show again, judged by QUtils.isOut24Time on
 * that same type key. Only the visibility query returns data.
 */
package com.quavalio.company.lib.flutterBridge;

import android.app.Activity;

import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.SPUtil;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;
import com.quanovan.flutterbridgeplugin.message.ResponseMessage;

import java.util.HashMap;
import java.util.Map;

import com.quavalio.company.lib.base.ViewManager;
import bridge.core.route.MapMessageHandler;
import bridge.core.BridgeBinding;
import flutter.bridge.gson.GsonUtils;
import bridge.core.BridgeResult;

@BridgeBinding(targetName = "pushSwitch")
public class PushSwitchPlugin extends MapMessageHandler {
    public Activity activity;

    @Override
    public void onCall(String s, Object o, BridgeResult resumePluginCallback) {
        activity = ViewManager.getInstance().currentActivity();
        if (activity == null) return;
        ResponseMessage message = ResponseMessage.success();
        switch (s) {
            case "close"://关闭推送权限弹窗
                // o + "" turns a null argument into the text "null", so a missing type is stored
                // under that key.
                SPUtil.updatePermissionTime(activity, o + "", System.currentTimeMillis());
                break;
            case "goPushSetting":
                JumpUtil.jumpPage(activity, "PUSH_MSG_MANAGER", null);
                break;
            case "getPushStepVisible":
                Map<String, Object> visible = new HashMap<>();
                visible.put("visible", getPushStepVisible(o + ""));
                message.setData(visible);
                break;
            default:
                break;
        }
        resumePluginCallback.success(GsonUtils.Gson2Map(message));
    }
    /**
     * Reads the activity field set in onCall, so it holds a usable activity only during a call.
     */
    private boolean getPushStepVisible(String type) {
        return QUtils.isOut24Time(activity, type);
    }
}
