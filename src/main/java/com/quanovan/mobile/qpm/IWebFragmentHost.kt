package com.quanovan.mobile.qpm

/**
 * 承载 H5 / Flutter 页面的宿主：页面探针用它给出的名称代替类名
 */
interface IWebFragmentHost {
    val customComponentName: String?
    val flutterUrlName: String?
}
