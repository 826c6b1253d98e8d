/*
 * Requests the runtime permissions an activity does not yet hold and reports the outcome to a
 * PermissionListener. requestRunPermisssion stores the listener, then either reports success at
 * once when nothing is missing or starts a system request with code 255. The host activity must
 * forward its permission result to dealPermissionResult, which matches that code and splits out
 * the denied permissions.
 */
package com.obdatix.lib.base;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.obdatix.common.util.SystemPermissionUtil;
import com.obdatix.lib.base.listener.PermissionListener;

import java.util.ArrayList;
import java.util.List;

public class PermissionManagerUtil {
    public static final int PERMISSION_REQUEST_CODE = 255;

    /**
     * One listener per instance: a new request replaces it, so overlapping requests report only to
     * the latest caller.
     */
    public PermissionListener mPermissionListener;

    public void dealPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Other request codes and an empty result array (an interrupted request) are ignored, and
        // the listener is not called.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();
            // Reads permissions and grantResults by the same index, so both arrays must be the
            // same length.
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                String permission = permissions[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }

            if (deniedPermissions.isEmpty()) {
                if (null != mPermissionListener) mPermissionListener.onGranted();
            } else {
                if (null != mPermissionListener) mPermissionListener.onDenied(deniedPermissions);
            }
        }
    }

    public void requestRunPermisssion(Activity activity, String[] permissions, PermissionListener permissionListener) {
        mPermissionListener = permissionListener;
        List<String> mRequestedPermissions = new ArrayList<>();
        // Example: asking for camera and storage while camera is already held sends only storage
        // to the system dialog.
        for (String p : permissions) {
            boolean hasPermission = SystemPermissionUtil.checkSystemPermissionStatus(activity, p);
            if (!hasPermission) mRequestedPermissions.add(p);
        }

        if (!mRequestedPermissions.isEmpty()) {
            SystemPermissionUtil.requestSystemPermission(activity, PERMISSION_REQUEST_CODE, mRequestedPermissions.toArray(new String[mRequestedPermissions.size()]));
        }else {
            // Everything is already held, so success is reported synchronously and
            // dealPermissionResult is never reached for this call.
            if (null != mPermissionListener) mPermissionListener.onGranted();
        }

    }
}
