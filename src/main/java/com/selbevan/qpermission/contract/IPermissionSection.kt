/*
 * Maps a permission and an old section id to a new section id.
 */
package com.selbevan.qpermission.contract

/**
 * 旧的页面权限编号到新编号的转换
 */
interface IPermissionSection {
    fun transformOldToQPermissionSection(permission: String, section: Long): Long
}
