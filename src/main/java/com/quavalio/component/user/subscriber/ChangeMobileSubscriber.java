/*
 * Handles the "UserLoginSuccess" bridge message. It parses the JSON string into a login entity and
 * stores it through LoginUtils for the current activity. It then replies with a success or fail
 * response map. Any exception during parsing or saving also produces a fail reply. Every reply is
 * skipped when no callback is supplied.
 */
package com.quavalio.component.user.subscriber;

import com.quavalio.company.lib.bean.UserLoginEntity;
import com.quavalio.company.lib.utils.LoginUtils;
import com.quanovan.flutterbridgeplugin.message.ResponseMessage;

import bridge.core.BridgeBinding;
import com.quavalio.company.lib.base.ViewManager;
import flutter.bridge.gson.GsonUtils;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;

@BridgeBinding(targetName = "UserLoginSuccess")
public class ChangeMobileSubscriber implements MessageHandler<String> {
    public ChangeMobileSubscriber() {
    }

    @Override
    public void onCall(String s, BridgeResult resumePluginCallback) {
        try {
            // A malformed JSON string can throw here, and the catch below turns that into a fail
            // reply.
            UserLoginEntity userLoginEntity = GsonUtils.GsonToBean(s, UserLoginEntity.class);
            // The result of the update alone decides whether the caller receives success or fail.
            boolean isSucceed = LoginUtils.updateLoginInfo(ViewManager.getInstance().currentActivity(), userLoginEntity, true);
            if (isSucceed) {
                if (resumePluginCallback != null)
                    resumePluginCallback.success(GsonUtils.Gson2Map(ResponseMessage.success()));
            } else {
                if (resumePluginCallback != null)
                    resumePluginCallback.success(GsonUtils.Gson2Map(ResponseMessage.fail()));
            }
        } catch (Exception e) {
            if (resumePluginCallback != null)
                resumePluginCallback.success(GsonUtils.Gson2Map(ResponseMessage.fail()));
        }
    }
}
