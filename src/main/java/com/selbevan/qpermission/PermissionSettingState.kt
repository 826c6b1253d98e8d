/*
 * A process-wide flag that marks a trip to the system settings page.
 */
package com.selbevan.qpermission

/**
 * 是否正前往系统设置页（从设置页返回时据此重新检查权限）
 */
object PermissionSettingState {
    @JvmStatic
    var isGoingToSetting = false
}
