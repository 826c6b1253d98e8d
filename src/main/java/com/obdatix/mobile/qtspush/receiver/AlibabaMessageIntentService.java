/*
 * Receives callbacks from the Aliyun push SDK and passes pass-through messages, arrived
 * notifications and opened notifications on to the BusinessMessageProcessor held by QtsPush. The
 * processor is fetched again on each of these callbacks, so one registered after this service
 * starts is still picked up. When no processor is registered, the event is only logged and
 * dropped. The remaining callbacks build a log string and forward nothing.
 */
package com.obdatix.mobile.qtspush.receiver;

import android.content.Context;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.obdatix.mobile.qtspush.BusinessMessageProcessor;
import com.obdatix.mobile.push.QtsPush;
import com.obdatix.mobile.qtspush.utils.LogUtil;

import java.util.Map;

public class AlibabaMessageIntentService extends AliyunMessageIntentService {
    public static final String REC_TAG = "Service";
    /**
     * 推送透传消息回调，消息到达之后通知的回调方法
     *
     * @param cPushMessage 接受的CPushMessage类
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // A null message is ignored without logging; otherwise only its content string reaches the
        // processor.
        if (cPushMessage != null) {
            String message = cPushMessage.getContent();
            BusinessMessageProcessor messageProcessor = QtsPush.getMessageProcessor();
            if (null != messageProcessor) {
                messageProcessor.onReceivePassThroughMessage(context,message);
            } else {
                LogUtil.i("messageProcessor is null");
            }
        }
    }

    /**
     * 通知到达回调
     *
     * @param title   通知标题
     * @param summary 通知内容
     * @param extraMap 通知附加字段
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // extraMap must not be null here, since toString is called on it both for the log line and
        // for the processor.
        LogUtil.e(title + "-----" + summary + "-----" + extraMap.toString());
        BusinessMessageProcessor messageProcessor = QtsPush.getMessageProcessor();
        if (null != messageProcessor) {
            // The extras are sent as the map's toString text, for example {a=1, b=2}, so the
            // processor receives that text rather than a map.
            messageProcessor.onNotificationMessageArrived(context,title,summary,extraMap.toString());
        } else {
            LogUtil.i("messageProcessor is null");
        }
    }
    /**
     * 从通知栏打开通知的扩展处理
     * @param title   通知标题
     * @param summary 通知内容
     * @param extraMap 通知附加字段
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        String log = "onNotificationOpened \uFF1A "+ " : " + title + " : " + summary +  " : " + extraMap;
        BusinessMessageProcessor messageProcessor = QtsPush.getMessageProcessor();
        if (null != messageProcessor) {
            // The extraMap string is not passed on; the processor gets null as its fourth
            // argument.
            messageProcessor.onNotificationMessageClicked(context, title, summary,null);
        } else {
            LogUtil.i("messageProcessor is null");
        }
    }

    /**
     * 无动作的通知点击回调
     */
    @Override
    public void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        String log = "onNotificationClickedWithNoAction \uFF1A "+ " : " + title + " : " + summary +  " : " + extraMap;
    }

    /**
     * 应用处于前台触发该回调。
     */
    @Override
    public void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        String log = "onNotificationReceivedInApp \uFF1A "+ " : " + title + " : " + summary + "  " + extraMap + " : " + openType +  " : " + openActivity +  " : " + openUrl;
    }

    /**
     * 通知删除回调
     */
    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        String log = "onNotificationRemoved \uFF1A " + messageId;
    }

}
