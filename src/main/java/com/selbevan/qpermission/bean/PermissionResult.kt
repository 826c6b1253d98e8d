package com.selbevan.qpermission.bean

/**
 * 权限申请结果；msg 为未授予时的提示
 */
class PermissionResult(val isGranted: Boolean, val msg: String = "")
