/*
 * Answers Flutter push queries. app_push_state returns whether notifications are enabled, together
 * with the current push token. go_app_push_set either asks for the notification permission or
 * opens the notification settings. Every call that finds a current activity replies with success,
 * and only the state query carries data.
 */
package com.quavalio.company.lib.flutterBridge;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.quavalio.company.lib.statistics.NotificationUtil;
import com.quavalio.company.lib.utils.PushUtil;
import com.obdatix.common.util.SystemPermissionUtil;
import com.quanovan.flutterbridgeplugin.message.ResponseMessage;

import java.util.HashMap;
import java.util.Map;

import com.quavalio.company.lib.base.ViewManager;
import bridge.core.route.MapMessageHandler;
import bridge.core.BridgeBinding;
import flutter.bridge.gson.GsonUtils;
import bridge.core.BridgeResult;

/**
 * <p>
 * 验证推送信息协议
 * </p>
 */
@BridgeBinding(targetName = "pushMsgManager")
public class PushMsgPlugin extends MapMessageHandler {
    /**
     * These strings are both the action names matched in onCall and the keys of the state reply,
     * so renaming one changes what Flutter must send and read.
     */
    public String APP_PUSH_STATE = "app_push_state";
    public String APP_PUSH_TOKEN = "app_push_token";

    public String GO_APP_PUSH_SET = "go_app_push_set";

    @Override
    public void onCall(String s, Object o, BridgeResult resumePluginCallback) {
        Activity activity = ViewManager.getInstance().currentActivity();
        if (activity == null) return;
        ResponseMessage message = ResponseMessage.success();
        if (s.equals(APP_PUSH_STATE)) {
            Map<String, Object> appPushState = new HashMap<>();
            appPushState.put(APP_PUSH_STATE, NotificationUtil.isNotificationEnabled(activity));
            appPushState.put(APP_PUSH_TOKEN, PushUtil.getPushTokenStr(activity));
            message.setData(appPushState);
        } else if (s.equals(GO_APP_PUSH_SET)) {
            // From API 33 on, posting notifications needs a runtime permission. If it is missing,
            // it is requested with code 202 and the settings page does not open in this call; once
            // it is granted, the settings page opens. Older versions have no such permission, so
            // settings open directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!SystemPermissionUtil.checkSystemPermissionStatus(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                    SystemPermissionUtil.requestSystemPermission(activity,
                            202,
                            new String[]{Manifest.permission.POST_NOTIFICATIONS});
                }else {
                    NotificationUtil.gotoSet(activity);
                }
            } else {
                NotificationUtil.gotoSet(activity);
            }
        }
        resumePluginCallback.success(GsonUtils.Gson2Map(message));
    }
}
