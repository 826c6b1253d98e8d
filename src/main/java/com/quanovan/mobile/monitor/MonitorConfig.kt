/*
 * An immutable settings object made only through Builder, whose defaults leave monitoring off and
 * the version, key and chain tree as empty strings. Each Builder setter returns the builder for
 * chaining, and build copies the current values, so later Builder changes do not touch a config
 * already built.
 */
package com.quanovan.mobile.monitor

import android.app.Application

/**
 * 监控配置：是否开启、版本号、应用 key 与要监控的链路树（JSON）
 */
class MonitorConfig private constructor(builder: Builder) {
    val enable: Boolean = builder.enable
    val versionCode: String = builder.versionCode
    val appKey: String = builder.appKey
    /**
     * When this is empty, TreeBusinessMonitorImpl.init returns without loading any chains.
     */
    val businessChainTreeJsonString: String = builder.businessChainTreeJsonString

    class Builder {
        internal var enable = false
        internal var versionCode = ""
        internal var appKey = ""
        internal var businessChainTreeJsonString = ""

        fun enable(enable: Boolean) = apply { this.enable = enable }
        fun versionCode(versionCode: String) = apply { this.versionCode = versionCode }
        fun appKey(appKey: String) = apply { this.appKey = appKey }
        fun businessChainTreeJsonString(json: String) = apply { this.businessChainTreeJsonString = json }

        fun build(application: Application): MonitorConfig = MonitorConfig(this)
    }
}
