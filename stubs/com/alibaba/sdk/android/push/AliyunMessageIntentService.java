// Stand-in for Aliyun push's AliyunMessageIntentService (com.alibaba.sdk.android.push): the service the
// app subclasses for push callbacks; no Aliyun push channel delivers anything here.
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public abstract class AliyunMessageIntentService extends IntentService {

    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    /**
     * Empty here, so no intent reaches the abstract callbacks; the real service dispatches intents
     * to them.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage cPushMessage);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
                                                        Map<String, String> extraMap, int openType,
                                                        String openActivity, String openUrl);

    protected abstract void onNotificationRemoved(Context context, String messageId);
}
