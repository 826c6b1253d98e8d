package com.quavalio.company.lib.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Tells whether runtime permissions are still missing.
 */
public class QtsPermissionsChecker {

    public final Context mContext;

    public QtsPermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * True when at least one of the permissions is not granted.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    public boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }
}
