/*
 * Handles the bridge call "Consult" by passing the foreground activity from ViewManager to
 * QUtils.contactToQiYuOnline; no reply is sent through result.
 */
package com.quavalio.component.user.event.flutter;

import android.content.Context;

import com.quavalio.company.lib.utils.QUtils;

import com.quavalio.company.lib.base.ViewManager;
import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;

@BridgeBinding(targetName = "Consult")
public class ConsultFEvent implements MessageHandler<Object> {
    /**
     * Reassigned on every call.
     */
    public Context mContext;

    @Override
    public void onCall(Object s, BridgeResult result) {
        mContext = ViewManager.getInstance().currentActivity();
        QUtils.contactToQiYuOnline(mContext);
    }
}
