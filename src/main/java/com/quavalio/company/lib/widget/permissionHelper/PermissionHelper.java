/*
 * Runs the runtime-permission flow for a fixed array of permissions. startCheckPermission stores
 * the listener, collects the permissions not yet held and either requests them under
 * PERMISSION_REQUEST_CODE or calls onGranted at once. The activity must forward its own
 * onRequestPermissionsResult here. That method filters by the code, gathers what was refused and
 * reports to the same stored listener, so startCheckPermission must run first.
 */
package com.quavalio.company.lib.widget.permissionHelper;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    public PermissionListener mPermissionListener;
    public String[] PERMISSIONS;
    public PermissionHelper(String[] PERMISSIONS) {
        this.PERMISSIONS=PERMISSIONS;
    }

    public static final int PERMISSION_REQUEST_CODE = 0XFFFF;

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results with another request code are ignored, and an empty grantResults array produces
        // no callback at all.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                // Reads permissions and grantResults by the same index, so the two arrays are
                // taken to be parallel.
                String permission = permissions[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
            if (deniedPermissions.isEmpty()) {
                if (mPermissionListener != null) {
                    mPermissionListener.onGranted();
                }
            } else {
                if (mPermissionListener != null) {
                    mPermissionListener.onDenied(deniedPermissions);
                }
            }
        }
    }

    public void startCheckPermission(Activity activity, PermissionListener permissionListener) {
        mPermissionListener = permissionListener;
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }

        // When every permission is already held, no dialog is shown and onGranted runs
        // synchronously inside this call.
        if (!deniedPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]), PERMISSION_REQUEST_CODE);
        } else {
            mPermissionListener.onGranted();
        }
    }
}
