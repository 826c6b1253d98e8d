/*
 * Callers pass config to init, then one node name per add, then call commit.
 */
package com.quanovan.mobile.monitor

import android.app.Application

/**
 * 业务链路监控：按页面（或自定义节点）进入的先后记录链路
 */
interface IMonitor {
    fun init(application: Application, monitorConfig: MonitorConfig)

    fun add(element: String)

    fun commit()
}
