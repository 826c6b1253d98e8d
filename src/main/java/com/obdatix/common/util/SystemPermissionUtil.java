package com.obdatix.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 系统权限的检查与申请
 */
public class SystemPermissionUtil {

    /**
     * @return whether the permission is granted; false without a context
     */
    public static boolean checkSystemPermissionStatus(Context context, String permission) {
        if (context == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestSystemPermission(Activity activity, int requestCode, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Whether the system would show its rationale, i.e. the user denied once without "don't ask
     * again".
     */
    public static boolean shouldShowRequestPermissionRationaleState(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
