/*
 * Callback contract with one method for granted and one receiving the denied permission names.
 */
package com.obdatix.lib.base.listener;

import java.util.List;

public interface PermissionListener {
    void onGranted();
    void onDenied(List<String> deniedPermissions);
}
