/*
 * Receives the outcome of one runtime permission request: granted or denied.
 */
package com.tencent.qcloud.tim.uikit.base;

public interface PermissionResultCallback {
    void granted();
    void denied();
}
