/*
 * Holds QPM settings: Config is immutable and made only through Builder.builder(), while
 * CommonBean is filled through the same builder and carried inside the config. With no setters
 * called, QPM and app launch timing are on; page launch, frame rate, HTTP and crash are off;
 * maxCount is 300 and percent is 100.
 */
package com.quanovan.mobile.qpm

/**
 * QPM 配置
 */
class QpmOptions {

    /**
     * Fields sent along with every probe.
     */
    class CommonBean {
        var appId: String? = null
        var deviceId: String? = null
        var lon: String? = null
        var lat: String? = null
        var channel: String? = null
        var versionCode: String? = null
        var version: String? = null
        var townId: String? = null
        var sessionId: String? = null
        var loginId: String? = null
    }

    class Config private constructor(builder: Builder) {
        /**
         * When false, QPM.init stores the config and returns before starting the engine or any
         * probe.
         */
        val enable: Boolean = builder.enable
        val crash: Boolean = builder.crash
        val enableAppLaunch: Boolean = builder.enableAppLaunch
        val enableFPS: Boolean = builder.enableFPS
        val enablePageLaunch: Boolean = builder.enablePageLaunch
        /**
         * HttpProbe reads this on every send, not only at init.
         */
        val enableHTTP: Boolean = builder.enableHTTP
        /**
         * Passed to LogProbeService, which stops writing once it reaches this count: with 300, the
         * 301st update and every later one are dropped.
         */
        val maxCount: Long = builder.maxCount
        val fpsThreshold: Long = builder.fpsThreshold
        val isDebug: Boolean = builder.debug
        /**
         * Share of devices, 0 to 100, that report.
         */
        val percent: Int = builder.percent
        val ignoreActivity: String? = builder.ignoreActivity
        val ignoreFragment: String? = builder.ignoreFragment
        /**
         * This is the builder's own CommonBean, not a copy, so a builder setter such as setLoginId
         * called after builder() still changes this config's common fields, and LogProbeService
         * writes the bean's current values each time.
         */
        val commonBean: CommonBean = builder.commonBean

        class Builder {
            internal var enable = true
            internal var crash = false
            internal var enableAppLaunch = true
            internal var enableFPS = false
            internal var enablePageLaunch = false
            internal var enableHTTP = false
            internal var maxCount = 300L
            internal var fpsThreshold = 6L
            internal var debug = false
            internal var percent = 100
            internal var ignoreActivity: String? = null
            internal var ignoreFragment: String? = null
            /**
             * One CommonBean per builder, filled by the common-field setters below.
             */
            internal val commonBean = CommonBean()

            fun setEnable(enable: Boolean) = apply { this.enable = enable }
            fun setCrash(crash: Boolean) = apply { this.crash = crash }
            fun setEnableAppLaunch(enable: Boolean) = apply { this.enableAppLaunch = enable }
            fun setEnableFPS(enable: Boolean) = apply { this.enableFPS = enable }
            fun setEnablePageLaunch(enable: Boolean) = apply { this.enablePageLaunch = enable }
            fun setEnableHTTP(enable: Boolean) = apply { this.enableHTTP = enable }
            fun setMaxCount(maxCount: Long) = apply { this.maxCount = maxCount }
            fun setFpsThreshold(fpsThreshold: Long) = apply { this.fpsThreshold = fpsThreshold }
            fun isDebug(debug: Boolean) = apply { this.debug = debug }
            fun setPercent(percent: Int) = apply { this.percent = percent }
            fun setIgnoreActivity(name: String?) = apply { this.ignoreActivity = name }
            fun setIgnoreFragment(name: String?) = apply { this.ignoreFragment = name }
            fun setDeviceId(deviceId: String?) = apply { commonBean.deviceId = deviceId }
            fun setAppId(appId: String?) = apply { commonBean.appId = appId }
            fun setLon(lon: String?) = apply { commonBean.lon = lon }
            fun setLat(lat: String?) = apply { commonBean.lat = lat }
            fun setChannel(channel: String?) = apply { commonBean.channel = channel }
            fun setVersionCode(versionCode: String?) = apply { commonBean.versionCode = versionCode }
            fun setVersion(version: String?) = apply { commonBean.version = version }
            fun setTownId(townId: String?) = apply { commonBean.townId = townId }
            fun setSessionId(sessionId: String?) = apply { commonBean.sessionId = sessionId }
            fun setLoginId(loginId: String?) = apply { commonBean.loginId = loginId }

            /**
             * Each call makes a new Config, and every Config built from this builder shares its
             * CommonBean.
             */
            fun builder(): Config = Config(this)
        }
    }
}
