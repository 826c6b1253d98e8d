/*
 * Handles the bridge call "UserChangerSuccess". It parses the JSON string into a UserLoginEntity,
 * saves it with LoginUtils.updateLoginInfo using the foreground activity, and replies with the
 * same entity inside a ResponseMessage.
 */
package com.quavalio.component.user.event.flutter;

import android.content.Context;

import com.quavalio.component.user.model.UserLoginEntity;
import com.quavalio.component.user.util.LoginUtils;
import com.quanovan.flutterbridgeplugin.message.ResponseMessage;

import com.quavalio.company.lib.base.ViewManager;
import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;
import flutter.bridge.gson.GsonUtils;

@BridgeBinding(targetName = "UserChangerSuccess")
public class UpdateLoginInfoFEvent implements MessageHandler<String> {
    public Context mContext;

    @Override
    public void onCall(String s, BridgeResult result) {
        mContext = ViewManager.getInstance().currentActivity();
        // The login info is stored through LoginUtils.updateLoginInfo and handed back to Flutter.
        UserLoginEntity userLoginEntity = GsonUtils.GsonToBean(s, UserLoginEntity.class);
        ResponseMessage<UserLoginEntity> message = new ResponseMessage<UserLoginEntity>();
        // Saved before the reply, so Flutter gets its answer only after the update call returns.
        LoginUtils.updateLoginInfo(mContext, userLoginEntity);
        message.setData(userLoginEntity);
        // The message is passed as an object rather than through GsonUtils.Gson2Map, as the
        // map-returning handlers do.
        result.success(message);
    }
}
