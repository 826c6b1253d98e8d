package com.obdatix.canary

import android.content.Context

/**
 * 版本检查
 */
interface IQtsCanary {

    interface CanaryResultListener {
        /**
         * A newer version is to be offered; forceUpdate tells whether it must be installed.
         */
        fun onUpgrade(localVersionVo: VersionVo?)

        fun onUpToDate(localVersionVo: VersionVo?)

        /**
         * How many times an optional update of one version is offered.
         */
        fun getShowLimitCount(): Long
    }

    fun checkCanaryWithoutUpdateCount(context: Context, listener: CanaryResultListener)

    fun updateCount(context: Context, versionVo: VersionVo)
}
