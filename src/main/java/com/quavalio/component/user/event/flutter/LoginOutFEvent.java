/*
 * Handles the bridge call "LoginOut". It logs out through LoginUtils, finishes the activities
 * tracked by ViewManager, opens the "/user/center/login" route with ARouter, and replies with a
 * null success.
 */
package com.quavalio.component.user.event.flutter;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.base.ViewManager;
import com.quavalio.component.user.util.LoginUtils;

import com.quavalio.company.lib.base.ViewManager;
import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;

@BridgeBinding(targetName = "LoginOut")
public class LoginOutFEvent implements MessageHandler<Object> {

    public Context mContext;

    @Override
    public void onCall(Object o, BridgeResult result) {
        mContext = ViewManager.getInstance().currentActivity();
        // doLogout receives the activity before finishAllActivity finishes it.
        LoginUtils.doLogout(mContext);
        ViewManager.getInstance().finishAllActivity();
        ARouter.getInstance().build("/user/center/login").navigation();
        result.success(null);
    }
}
