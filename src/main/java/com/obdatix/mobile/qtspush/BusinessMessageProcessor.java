/*
 * Every callback has an empty body, so a subclass overrides only the ones it needs and the rest
 * ignore their messages.
 */
package com.obdatix.mobile.qtspush;

import android.content.Context;

/**
 * 推送消息的业务处理：透传消息、通知到达、通知点击。由业务实现并在初始化推送时给出。
 */
public abstract class BusinessMessageProcessor {

    public void onReceivePassThroughMessage(Context context, String msgContent) {
    }

    public void onNotificationMessageArrived(Context context, String msgId, String title, String content) {
    }

    public void onNotificationMessageClicked(Context context, String msgId, String title, String content) {
    }
}
