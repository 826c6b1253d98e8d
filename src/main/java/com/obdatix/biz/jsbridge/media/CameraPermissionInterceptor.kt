/*
 * Checks and requests permissions for the picture selector's camera flow. hasPermissions answers
 * from the first requested permission only. requestPermission shows an instructions dialog when
 * that first permission is CAMERA. It then passes the request to PermissionChecker with a
 * CameraPermissionResultCallback, which dismisses the dialog and forwards the outcome to the
 * selector's listener.
 */
package com.obdatix.biz.jsbridge.media

import android.Manifest
import androidx.fragment.app.Fragment
import com.quavalio.company.lib.widget.dialog.PermissionInstructionsDialog
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnRequestPermissionListener
import com.luck.picture.lib.permissions.PermissionChecker
import com.obdatix.common.util.SystemPermissionUtil

class CameraPermissionInterceptor : OnPermissionsInterceptListener {

    override fun hasPermissions(
        fragment: Fragment,
        permissionArray: Array<String>
    ): Boolean {
        // A detached fragment has no activity, so the permission counts as not granted.
        if (fragment.activity != null) {
            return SystemPermissionUtil.checkSystemPermissionStatus(
                fragment.requireActivity(),
                permissionArray[0]
            )
        }
        return false
    }

    override fun requestPermission(
        fragment: Fragment,
        permissionArray: Array<String>,
        call: OnRequestPermissionListener
    ) {
        // Without an activity nothing is requested and call is never invoked.
        if (fragment.activity != null) {
            val dialog = PermissionInstructionsDialog(fragment.requireActivity())
                .withPermissionName("相机权限说明")
                .withPermissionInstructions("要授权相机权限，才可以上传或保存图片")
            val isCameraPermission =
                (Manifest.permission.CAMERA == permissionArray.get(0))
            if (isCameraPermission) {
                dialog.show()
            }
            PermissionChecker.getInstance().requestPermissions(
                fragment,
                permissionArray,
                CameraPermissionResultCallback(dialog, call, permissionArray)
            )
        }
    }
}
