/*
 * Requests runtime permissions and reports the outcome to one listener. requestRunPermission asks
 * only for permissions not yet granted, using the fixed companion request code, and calls
 * onGranted at once when none are missing. The host Activity must pass its
 * onRequestPermissionsResult arguments to dealPermissionResult, which ignores other codes and
 * reports either success or the list of denied permissions. Only the listener from the latest
 * request is kept, so overlapping requests share one callback.
 */
package permission

import android.app.Activity
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * 运行时权限处理 V2
 * 在你申请的Activity中的
 * onRequestPermissionsResult调用dealPermissionResult方法
 * 可以处理权限了
 */
class PermissionHelper2 {

    companion object {
        private var requestCode: Int = 0xFF
    }

    private var listener: PermissionListener2? = null

    //申请结果
    fun dealPermissionResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == Companion.requestCode) {
            // An empty result array, which Android delivers when the request is interrupted, fires
            // neither callback.
            if (grantResults.isNotEmpty()) {
                val deniedPermissions =arrayListOf<String>()
                grantResults.forEachIndexed { index, grant ->
                    val permission = permissions[index]
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permission)
                    }
                }
                if (deniedPermissions.isEmpty()) {
                    listener?.onGranted()
                } else {
                    listener?.onDenied(deniedPermissions)
                }
            }
        }
    }

    fun requestRunPermission(
        activity: Activity?,
        permissions: Array<String>,
        listener: PermissionListener2
    ) {
        // A null activity returns before the listener is stored, so no callback ever fires.
        if (activity == null) return
        this.listener = listener
        activity.run {
            val permissionList = arrayListOf<String>()
            permissions.forEach {
                val permissionCompat = ContextCompat.checkSelfPermission(activity, it)
                if (permissionCompat != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(it)
                }
            }
            if (permissionList.isNotEmpty()) {
                ActivityCompat.requestPermissions(
                    activity, permissionList.toTypedArray(),
                    requestCode
                )
            } else {
                this@PermissionHelper2.listener?.onGranted()
            }
        }
    }
}
