package com.quanovan.mobile.monitor.chain

import android.app.Application
import android.util.Log
import com.google.gson.Gson
import com.quanovan.mobile.monitor.BusinessMonitor
import com.quanovan.mobile.monitor.IMonitor
import com.quanovan.mobile.monitor.MonitorConfig

/**
 * Debug mode: records the pages entered, and on commit merges that path into one collected tree,
 * whose JSON is logged to be used as a chain configuration.
 */
class CollectBusinessMonitorImpl : IMonitor {
    private val collected = BusinessMonitorTree()
    private var current = BusinessMonitorTree()
    private var last: BusinessMonitorNode = current.mRootNode

    override fun init(application: Application, monitorConfig: MonitorConfig) {}

    override fun add(element: String) {
        val node = BusinessMonitorNode(element)
        last.children = mutableListOf(node)
        last = node
    }

    override fun commit() {
        current.mergeTo(collected)
        Log.i(BusinessMonitor.TAG, Gson().toJson(collected.mRootNode.children))
        current = BusinessMonitorTree()
        last = current.mRootNode
    }
}
