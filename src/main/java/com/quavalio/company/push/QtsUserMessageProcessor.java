/*
 * Turns pass-through push payloads, which are JSON, into a system notification whose tap opens
 * UserLoadingActivity with the raw payload attached. Notification-type arrivals only post a
 * LoadUnreadMsgEvent on the RxBus, and clicks on them do nothing. Errors while parsing or building
 * are caught and printed, so a malformed payload shows nothing.
 */
package com.quavalio.company.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.quavalio.company.R;
import com.quavalio.company.lib.bean.PushDataBean;
import com.quavalio.company.lib.event.LoadUnreadMsgEvent;
import com.quavalio.component.user.UserLoadingActivity;
import com.obdatix.mobile.qtspush.BusinessMessageProcessor;

import com.quavalio.company.lib.utils.RxBus;

public class QtsUserMessageProcessor extends BusinessMessageProcessor {

    private void createNotification(Context context,String pushData) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "2");
        try {
            PushDataBean pushDataBean = JSON.parseObject(pushData, PushDataBean.class);
            String content = pushDataBean.getContent();
            String title = pushDataBean.getTitle();
            // A null or empty title falls back to the app name, so the notification never shows a
            // blank heading.
            if(TextUtils.isEmpty(title)){
                title = context.getString(R.string.lib_app_name);
            }

            builder.setContentTitle(title)  //标题
                    .setContentText(content)  //信息
                    .setTicker(title)   //收到信息后状态栏显示的文字信息
                    .setWhen(System.currentTimeMillis())  //设置通知时间
                    .setPriority(Notification.PRIORITY_DEFAULT)//设置该通知优先级
                    .setAutoCancel(true)//设置这个标志当用户单击面板就可以让通知将自动取消
                    .setOngoing(false)//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                    .setDefaults(Notification.DEFAULT_VIBRATE);  //向通知添加声音、闪灯和振动效果的最简单、最一致的方式是使用当前的用户默认设置，使用defaults属性，可以组合
            // Uses the application's own icon from its ApplicationInfo as the status bar icon.
            builder.setSmallIcon(context.getApplicationInfo().icon);//设置通知小ICON
            Notification notification = builder.build();

            Intent detailIntent = new Intent();
            detailIntent.setClass(context, UserLoadingActivity.class);
            detailIntent.putExtra("KEY_PUSH_DATA", pushData);
            // The raw payload travels as an extra so the loading screen gets the whole push.
            // FLAG_ONE_SHOT lets this pending intent fire only once; FLAG_UPDATE_CURRENT gives the
            // pending intent still held by an untapped notification this push's payload.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, detailIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = pendingIntent;

            // The fixed id 0 makes each new push replace the previous notification posted with id
            // 0 instead of stacking a new one.
            mNotificationManager.notify(0, notification);
        }catch (Exception e){
            // Any exception, such as from a payload that is not valid JSON, is only printed, and
            // that push then shows no notification.
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, String msgContent) {
        // Null or empty messages are dropped before any parsing.
        if(!TextUtils.isEmpty(msgContent)){
            createNotification(context, msgContent);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, String msgId, String title, String content) {
        // Builds no notification here; subscribers to LoadUnreadMsgEvent receive the event.
        RxBus.getInstance().post(new LoadUnreadMsgEvent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, String msgId, String title, String content) {

    }
}
