package com.quavalio.component.user.subscriber;

import com.quavalio.company.lib.bean.UserLoginEntity;
import com.quavalio.company.lib.utils.LoginUtils;
import com.quanovan.flutterbridgeplugin.message.ResponseMessage;

import unnamed.ActionTarget;
import unnamed.AppActivityManager;
import unnamed.GsonHelper;
import unnamed.ResumePluginCallback;
import unnamed.SubscriberInitEvent;

@ActionTarget(targetName = "UserLoginSuccess")
public class ChangeMobileSubscriber implements SubscriberInitEvent<String> {
    public ChangeMobileSubscriber() {
    }

    /**
     * Parses the login JSON and stores it. Only success() is ever called; its payload carries
     * success or fail. A null callback means no reply.
     */
    @Override
    public void onCall(String s, ResumePluginCallback resumePluginCallback) {
        try {
            UserLoginEntity userLoginEntity = GsonHelper.GsonToBean(s, UserLoginEntity.class);
            boolean isSucceed = LoginUtils.updateLoginInfo(AppActivityManager.instance().currentActivity(), userLoginEntity, true);
            if (isSucceed) {
                if (resumePluginCallback != null)
                    resumePluginCallback.success(GsonHelper.Gson2Map(ResponseMessage.success()));
            } else {
                if (resumePluginCallback != null)
                    resumePluginCallback.success(GsonHelper.Gson2Map(ResponseMessage.fail()));
            }
        } catch (Exception e) {
            // Any exception from parsing or storing is reported as a fail message, never thrown.
            if (resumePluginCallback != null)
                resumePluginCallback.success(GsonHelper.Gson2Map(ResponseMessage.fail()));
        }
    }
}
