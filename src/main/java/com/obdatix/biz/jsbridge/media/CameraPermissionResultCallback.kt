/*
 * Passes a permission result back to the picture selector. Either outcome first dismisses the
 * instructions dialog if it is still showing, then reports the same permission array with true for
 * granted or false for denied.
 */
package com.obdatix.biz.jsbridge.media

import com.quavalio.company.lib.widget.dialog.PermissionInstructionsDialog
import com.luck.picture.lib.interfaces.OnRequestPermissionListener
import com.luck.picture.lib.permissions.PermissionResultCallback

class CameraPermissionResultCallback(
    private val dialog: PermissionInstructionsDialog,
    private val call: OnRequestPermissionListener,
    private val permissionArray: Array<String>
) : PermissionResultCallback {

    override fun onDenied() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        call.onCall(permissionArray, false)
    }

    override fun onGranted() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        call.onCall(permissionArray, true)
    }
}
