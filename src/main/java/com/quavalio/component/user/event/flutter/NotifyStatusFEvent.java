/*
 * Handles the bridge call "NotifyStatus" by asking NotificationManagerCompat whether the app's
 * notifications are enabled, using the foreground activity's context. It replies with that flag as
 * isEnable inside a ResponseMessage converted to a map.
 */
package com.quavalio.component.user.event.flutter;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.core.app.NotificationManagerCompat;

import com.quanovan.flutterbridgeplugin.message.ResponseMessage;
import com.quavalio.company.lib.base.ViewManager;

import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;
import flutter.bridge.gson.GsonUtils;

@BridgeBinding(targetName = "NotifyStatus")
public class NotifyStatusFEvent implements MessageHandler<Object> {

    public Context mContext;

    @Override
    public void onCall(Object o, BridgeResult result) {
        ResponseMessage<NotifyStatus> message = new ResponseMessage<>();
        mContext = ViewManager.getInstance().currentActivity();
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(mContext);
        // Reflects the app-wide system setting, so the flag is false when the user has blocked the
        // app's notifications.
        boolean enabled = managerCompat.areNotificationsEnabled();
        NotifyStatus notifyStatus = new NotifyStatus();
        notifyStatus.isEnable = enabled;
        message.setData(notifyStatus);
        result.success(GsonUtils.Gson2Map(message));
    }

    @Keep
    public class NotifyStatus {
        public boolean isEnable;
    }

}
