/*
 * Registers the app's notification channels once the platform supports them. initPushChannel is
 * the entry point: on API 26 or newer it sets up one of two channel sets depending on whether
 * DeviceBrandUtil reports a Xiaomi device. Below API 26 it does nothing, because channels do not
 * exist there. Each set creates four channels, and the Xiaomi path also deletes the four generic
 * channel ids, so a device ends up with only one set.
 */
package com.quavalio.company.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.obdatix.mobile.push.DeviceBrandUtil;

public class PushPlatFormClient {
    /**
     * Channel ids must stay stable: a new id creates a separate channel in system settings, and
     * the user's settings for the old id do not carry over.
     */
    public static final String PUSH_DOWNLOAD_CHANNEL = "1"; //下载通知
    public static final String PUSH_NORMAL_CHANNEL = "2"; //普通通知
    public static final String PUSH_IM_CHANNEL = "3"; //im通知
    public static final String PUSH_REAMID_CHANNEL = "4"; //提醒通知

    public static void initPushChannel(Context context) {
        // NotificationChannel and createNotificationChannel only exist from API 26, which is what
        // the RequiresApi annotations on both init methods require.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (DeviceBrandUtil.isXiaoMi()) {
                initXiaoMiChannel(context);
            } else {
                initNormalChannel(context);
            }
        }
    }

    /**
     * 8.0 通知设置
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void initNormalChannel(Context context) {
        // 下载
        NotificationChannel notificationChannel1 = new NotificationChannel(PUSH_DOWNLOAD_CHANNEL, "下载通知", android.app.NotificationManager.IMPORTANCE_DEFAULT);
        // 普通
        NotificationChannel notificationChannel2 = new NotificationChannel(PUSH_NORMAL_CHANNEL, "普通通知", android.app.NotificationManager.IMPORTANCE_DEFAULT);
        // 聊天
        NotificationChannel notificationChannel3 = new NotificationChannel(PUSH_IM_CHANNEL, "聊天通知", android.app.NotificationManager.IMPORTANCE_HIGH);
        // 提醒
        NotificationChannel notificationChannel4 = new NotificationChannel(PUSH_REAMID_CHANNEL, "提醒通知", android.app.NotificationManager.IMPORTANCE_DEFAULT);

        // createNotificationChannel with an id that already exists does not change that channel's
        // importance, so calling this again is harmless. It also means a new importance set here
        // won't reach devices that already have the channel.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel1);
        notificationManager.createNotificationChannel(notificationChannel2);
        notificationManager.createNotificationChannel(notificationChannel3);
        notificationManager.createNotificationChannel(notificationChannel4);
    }

    /**
     * 小米 通知通道对应的ID
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void initXiaoMiChannel(Context context) {
        // These numeric ids are used exactly as given. Only the chat channel gets high importance,
        // as on the generic path.
        NotificationChannel im = new NotificationChannel("111130", "聊天通知", android.app.NotificationManager.IMPORTANCE_HIGH);
        NotificationChannel activity = new NotificationChannel("111134", "平台活动", android.app.NotificationManager.IMPORTANCE_DEFAULT);
        NotificationChannel workPush = new NotificationChannel("111132", "工作信息", android.app.NotificationManager.IMPORTANCE_DEFAULT);
        NotificationChannel sysPush = new NotificationChannel("111131", "账号动态", android.app.NotificationManager.IMPORTANCE_DEFAULT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(im);
        notificationManager.createNotificationChannel(activity);
        notificationManager.createNotificationChannel(workPush);
        notificationManager.createNotificationChannel(sysPush);
        // Removes the generic channels, so users of a Xiaomi device don't see both sets in system
        // settings.
        notificationManager.deleteNotificationChannel(PUSH_DOWNLOAD_CHANNEL);
        notificationManager.deleteNotificationChannel(PUSH_NORMAL_CHANNEL);
        notificationManager.deleteNotificationChannel(PUSH_IM_CHANNEL);
        notificationManager.deleteNotificationChannel(PUSH_REAMID_CHANNEL);
    }
}
