/*
 * Creates one ongoing notification on the "download" channel and updates it in place. begin shows
 * 0%, and each downloading call re-posts under the same key, replacing the entry rather than
 * adding one. end cancels it.
 */
package com.quavalio.company.lib.utils.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The progress notification of one download, shown under the download's key.
 */
public class QtsNotification {

    public static final String CHANNEL_ID = "download";

    public Context mContext;
    public int key;
    public String name;
    public NotificationManager manager;
    public NotificationCompat.Builder builder;

    public QtsNotification(Context context, int key, String name) {
        this.mContext = context.getApplicationContext();
        this.key = key;
        this.name = name;
        this.manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; earlier versions use the builder without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        // setOnlyAlertOnce stops each progress update from alerting again, and setOngoing stops
        // the user from swiping it away while it runs.
        builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(name)
                .setOnlyAlertOnce(true)
                .setOngoing(true);
    }

    public void begin() {
        downloading(0);
    }

    public void downloading(int progress) {
        if (manager != null) {
            // Max is 100, so progress is a percent: 45 fills the bar to 45% and shows "45%";
            // values are not clamped.
            builder.setProgress(100, progress, false).setContentText(progress + "%");
            manager.notify(key, builder.build());
        }
    }

    public void end() {
        if (manager != null) {
            manager.cancel(key);
        }
    }
}
