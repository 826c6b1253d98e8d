/*
 * A plain holder of one section's id and its display texts.
 */
package com.selbevan.qpermission.bean

/**
 * 使用某权限的一个页面（section）：编号、标题、说明与申请时弹窗的提示
 */
class SectionPermissionBean {
    var sectionId: Long = 0
    var sectionTitle: String = ""
    var sectionDes: String = ""
    var dialogTips: String = ""
}
