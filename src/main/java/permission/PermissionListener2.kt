/*
 * Callbacks for all permissions granted, or the denied ones listed.
 */
package permission

interface PermissionListener2 {
    /**
     * 申请权限回调
     */
    fun onGranted()
    fun onDenied(deniedPermissions:List<String>)
}
