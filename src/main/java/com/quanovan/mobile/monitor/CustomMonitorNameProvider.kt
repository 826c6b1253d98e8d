package com.quanovan.mobile.monitor

/**
 * 页面在链路中用的名称；为 null 时用类名
 */
interface CustomMonitorNameProvider {
    val customMonitorName: String?
}
