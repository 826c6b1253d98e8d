package com.selbevan.qpermission.bean

/**
 * 一项系统权限的配置：权限名、标题、详情页说明与使用它的页面（section）。
 * hasAgree is not part of the configuration: it is the live system grant, filled when read.
 */
class AppPermissionV2Bean {
    var permission: String = ""
    var title: String = ""
    var pageDes: String = ""
    var sections: MutableList<SectionPermissionBean> = mutableListOf()
    @Transient
    var hasAgree: Boolean = false
}
