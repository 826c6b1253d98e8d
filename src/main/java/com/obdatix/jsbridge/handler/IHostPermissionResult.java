/*
 * Receives the host's runtime permission results, keyed by request code.
 */
package com.obdatix.jsbridge.handler;

public interface IHostPermissionResult {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
