/*
 * Handles bridge messages whose payload is a list of strings, using the first element as a command
 * to close the current activity, open the customer service chat or route to the sign page,
 * replying with code 0 for each. mActivity is reloaded from ViewManager on every call, so each
 * message acts on whatever activity is current at that moment.
 */
package com.quavalio.company.lib.subscriber;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.utils.QUtils;
import com.quanovan.flutterbridgeplugin.message.ResponseMessage;

import com.quavalio.company.lib.base.ViewManager;
import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;
import flutter.bridge.gson.GsonUtils;

import java.util.List;

@BridgeBinding(targetName = "SpeedRecruitSubscriber")
public class SpeedRecruitSubscriber implements MessageHandler<List<String>> {
    public Activity mActivity;

    @Override
    public void onCall(List<String> stringList, BridgeResult result) {
        // This is read per call rather than kept from construction, and a null result ends the
        // call with no reply.
        mActivity = ViewManager.getInstance().currentActivity();
        if (mActivity == null) return;
        // A list that QUtils.isEmpty reports as empty, or one with no elements, is dropped with no
        // reply.
        if (QUtils.isEmpty(stringList) || !(stringList.size() >= 1)) {
            return;
        }
        // Only the first element selects the action; a value that matches no branch sends no
        // reply.
        String s = stringList.get(0);
        if ("onLeftBackIconPress".equals(s)) {
            if (mActivity != null) {
                ResponseMessage<Object> message = new ResponseMessage<>();
                message.setCode(0);
                result.success(GsonUtils.Gson2Map(message));
                mActivity.finish();
            }
        } else if ("contactToQiYu".equals(s)) {
            if (stringList.size() > 1) {
                String contactQyInfo = stringList.get(1);
            }
            if (mActivity != null) {
                QUtils.contactToQiYuOnline(mActivity);
                ResponseMessage<Object> message = new ResponseMessage<>();
                message.setCode(0);
                result.success(GsonUtils.Gson2Map(message));
            }

        } else if ("buyApplyForm".equals(s)) {
            if (mActivity != null) {
                // Navigation to the sign page starts before the reply is sent.
                ARouter.getInstance().build("/user/center/sign").navigation();
                ResponseMessage<Object> message = new ResponseMessage<>();
                message.setCode(0);
                result.success(GsonUtils.Gson2Map(message));
            }

        } else if ("showXxxDialog".equals(s)) {


        }
    }
}
