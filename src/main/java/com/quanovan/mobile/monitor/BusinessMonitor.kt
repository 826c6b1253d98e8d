/*
 * Gates business-monitor calls behind an init step and an enable flag, then forwards them to a
 * wrapped IMonitor. Two singletons exist, one wrapping TreeBusinessMonitorImpl and one wrapping
 * CollectBusinessMonitorImpl, and instance chooses between them by isDebug on every read. init
 * must run first, because until it does with monitorConfig.enable true, add and commit do nothing.
 * Once enabled, the name of every created activity is added automatically through lifecycle
 * callbacks.
 */
package com.quanovan.mobile.monitor

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.quanovan.mobile.monitor.chain.CollectBusinessMonitorImpl
import com.quanovan.mobile.monitor.chain.TreeBusinessMonitorImpl

/**
 * Description: 业务监控
 */
class BusinessMonitor private constructor(private val monitor: IMonitor = TreeBusinessMonitorImpl()) : IMonitor {
    lateinit var monitorConfig: MonitorConfig
    private lateinit var application: Application
    var isCollect = false
    var isInit = false

    companion object {
        var TAG: String = "BusinessMonitor"
            private set

        var isDebug: Boolean = false

        /**
         * Each singleton keeps its own init state, so changing isDebug after init returns an
         * instance that has not been initialised.
         */
        @JvmStatic
        val instance: BusinessMonitor
            get() = if (isDebug) BusinessMonitorHolder.businessCollectMonitor else BusinessMonitorHolder.businessMonitor

        private object BusinessMonitorHolder {
            val businessMonitor = BusinessMonitor()
            val businessCollectMonitor = BusinessMonitor(CollectBusinessMonitorImpl())
        }
    }

    private fun initCheck(callback: () -> Unit) {
        // isInit is checked first so the lateinit monitorConfig is never read before init assigns
        // it.
        if (isInit && monitorConfig.enable) {
            callback()
        }
    }

    override fun add(element: String) {
        initCheck {
            monitor.add(element)
        }
    }

    override fun commit() {
        initCheck {
            monitor.commit()
        }
    }

    override fun init(application: Application, monitorConfig: MonitorConfig) {
        this.monitorConfig = monitorConfig
        this.application = application
        isInit = true

        initCheck {
            this.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    if (activity is CustomMonitorNameProvider) {
                        // A provider that returns null falls back to the activity class's simple
                        // name.
                        val customMonitorName = activity.customMonitorName ?: activity.javaClass.simpleName
                        add(customMonitorName)
                    } else {
                        add(activity.javaClass.simpleName)
                    }
                }

                override fun onActivityStarted(activity: Activity) {
                }

                override fun onActivityResumed(activity: Activity) {
                }

                override fun onActivityPaused(activity: Activity) {
                }

                override fun onActivityStopped(activity: Activity) {
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                }
            })
            // The wrapped monitor is initialised only when enabled, after the lifecycle callbacks
            // are registered.
            monitor.init(application, monitorConfig)
        }
    }
}
