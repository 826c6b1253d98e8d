/*
 * Callback for PermissionHelper: either everything was granted, or the permissions that were
 * refused.
 */
package com.quavalio.company.lib.widget.permissionHelper;

import java.util.List;

public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
