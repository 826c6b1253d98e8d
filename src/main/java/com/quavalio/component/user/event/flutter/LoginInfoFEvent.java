/*
 * Handles the bridge call "GetLoginInfo" by reading the object cached under "KEY_USER_LOGIN_INFO"
 * in ACache for the foreground activity and returning it as the data of a ResponseMessage.
 */
package com.quavalio.component.user.event.flutter;

import android.content.Context;

import com.quavalio.company.lib.cache.ACache;
import com.quavalio.component.user.model.UserLoginEntity;
import com.obdatix.jsbridge.message.ResponseMessage;

import com.quavalio.company.lib.base.ViewManager;
import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;

@BridgeBinding(targetName = "GetLoginInfo")
public class LoginInfoFEvent implements MessageHandler<Object> {
    public Context mContext;

    @Override
    public void onCall(Object o, BridgeResult result) {
        mContext = ViewManager.getInstance().currentActivity();
        ResponseMessage<UserLoginEntity> message = new ResponseMessage<UserLoginEntity>();
        // The cast throws ClassCastException if something other than a UserLoginEntity is stored
        // under this key.
        UserLoginEntity userLoginEntity = (UserLoginEntity) ACache.get(mContext).getAsObject("KEY_USER_LOGIN_INFO");
        message.setData(userLoginEntity);
        // The message object itself is passed, not a Gson2Map conversion.
        result.success(message);
    }

}
