package com.quavalio.company.lib.statistics;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.quavalio.company.lib.utils.UserCacheUtils;
import com.selbevan.qpermission.PermissionHelper;


/**
 * The app's notification permission: whether it is on, the way to the system setting, and the
 * runtime request (Android 13+).
 */
public class NotificationUtil {

    public interface OnNextLitener {
        void onNext();
    }

    /** The answer to a notification permission request. */
    public abstract static class PermissionCallback {
        public abstract void onAgree();

        /**
         * @param checked the system will not ask again ("don't ask again")
         * @return whether the denial was handled
         */
        public abstract boolean onDenied(boolean checked);
    }

    public static void requestNotificationPermission(final FragmentActivity activity, final PermissionCallback callback) {
        PermissionHelper.requestSystemPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                .subscribe(result -> {
                    if (result.isGranted()) {
                        callback.onAgree();
                    } else {
                        callback.onDenied(!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                Manifest.permission.POST_NOTIFICATIONS));
                    }
                }, Throwable::printStackTrace);
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Opens the app's notification page of the system settings. */
    public static void gotoSet(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(android.net.Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * With notifications on, goes on at once; otherwise asks to turn them on (the time of asking is
     * kept) and goes on when the prompt is closed.
     */
    public static void openNotificationSetting(final Context context, final OnNextLitener listener) {
        if (isNotificationEnabled(context)) {
            if (listener != null) {
                listener.onNext();
            }
            return;
        }
        UserCacheUtils.getInstance(context).setNotifyOpenDialogShowTime(context, System.currentTimeMillis());
        new AlertDialog.Builder(context)
                .setTitle("开启通知")
                .setMessage("开启通知，及时收到求职者的消息")
                .setPositiveButton("去开启", (dialog, which) -> gotoSet(context))
                .setNegativeButton("取消", null)
                .setOnDismissListener(dialog -> {
                    if (listener != null) {
                        listener.onNext();
                    }
                })
                .show();
    }
}
