/*
 * A bridge handler bound to the name SetNotify. On each call it opens the notification settings
 * for the current activity, then answers success with an empty response message turned into a map
 * through Gson.
 */
package com.quavalio.component.user.event.flutter;

import com.quanovan.flutterbridgeplugin.message.ResponseMessage;
import com.quavalio.company.lib.base.ViewManager;
import com.quavalio.company.lib.statistics.NotificationUtil;

import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;
import flutter.bridge.gson.GsonUtils;

/**
 * Opens the system notification settings of the app from the current screen.
 */
@BridgeBinding(targetName = "SetNotify")
public class SetNotifyFEvent implements MessageHandler<Object> {

    /**
     * Ignores the argument. The success reply is sent right after the settings are opened, not
     * when the user comes back.
     */
    @Override
    public void onCall(Object o, BridgeResult result) {
        NotificationUtil.gotoSet(ViewManager.getInstance().currentActivity());
        result.success(GsonUtils.Gson2Map(new ResponseMessage<>()));
    }
}
