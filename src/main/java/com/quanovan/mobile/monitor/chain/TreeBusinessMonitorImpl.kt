package com.quanovan.mobile.monitor.chain

import android.app.Application
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quanovan.mobile.monitor.BusinessMonitor
import com.quanovan.mobile.monitor.IMonitor
import com.quanovan.mobile.monitor.MonitorConfig
import java.util.LinkedList

/**
 * Follows the configured chains: each page entered extends the current path while it stays on a
 * chain of the tree; reaching a leaf completes that chain, which is then reported.
 */
class TreeBusinessMonitorImpl : IMonitor {
    private val tree = BusinessMonitorTree()
    private val path = LinkedList<String>()

    override fun init(application: Application, monitorConfig: MonitorConfig) {
        if (TextUtils.isEmpty(monitorConfig.businessChainTreeJsonString)) {
            return
        }
        try {
            val type = object : TypeToken<MutableList<BusinessMonitorNode>>() {}.type
            tree.mRootNode.children = Gson().fromJson(monitorConfig.businessChainTreeJsonString, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun add(element: String) {
        when (tree.match(path, element)) {
            1 -> {
                Log.i(BusinessMonitor.TAG, "chain complete: $path")
                path.clear()
            }
            0 -> {
                // Off every chain: start again, with this page as a possible first node.
                path.clear()
                if (tree.match(path, element) == 1) {
                    Log.i(BusinessMonitor.TAG, "chain complete: $path")
                    path.clear()
                }
            }
        }
    }

    override fun commit() {
        path.clear()
    }
}
