/*
 * Owns one shared instance of each probe and routes the data they collect to ProbeEngine. preInit
 * registers the page and app launch probes early. init stores the config and, only when it is
 * enabled, starts the engine with a LogProbeService and starts just the launch and frame-rate
 * probes that the config switches on. The bean probes and the launch timer defined here check
 * isEnable at send time, so anything they get before init, or while enable is false, is dropped.
 * HttpProbe also needs enableHTTP in the stored config.
 */
package com.quanovan.mobile.qpm

import android.app.Application
import android.os.Build
import com.quanovan.mobile.qpm.bean.BridgeLogBean
import com.quanovan.mobile.qpm.bean.CommonLogBean
import com.quanovan.mobile.qpm.bean.DeviceBean
import com.quanovan.mobile.qpm.bean.EventLogBean
import com.quanovan.mobile.qpm.bean.HttpBean
import com.quanovan.mobile.qpm.bean.LaunchBean
import com.quanovan.mobile.qpm.bean.PayloadBean
import com.quanovan.mobile.qpm.bean.SDKBean
import com.quanovan.mobile.qpm.engine.LogProbeService
import com.quanovan.mobile.qpm.engine.ProbeEngine
import com.quanovan.mobile.qpm.probe.fps.FPSNPlugsProbe
import com.quanovan.mobile.qpm.probe.fps.FPSNormalProbe
import com.quanovan.mobile.qpm.probe.launch.AppCustomLaunchProbeImpl
import com.quanovan.mobile.qpm.probe.launch.AppLaunchProbe
import com.quanovan.mobile.qpm.probe.launch.IPageLaunchProbe
import com.quanovan.mobile.qpm.probe.launch.PageLaunchProbe

/**
 * 性能监控入口：preInit 在启动时调用，init 在同意隐私后调用；之后各探针把数据交给 ProbeEngine。
 */
object QPM {

    /**
     * Null until init, then set even when enable is false, so readers such as HttpProbe see the
     * real switches.
     */
    @JvmStatic
    var config: QpmOptions.Config? = null
        private set

    /**
     * False until init, which is the only place it changes, taking config.enable.
     */
    private var enable = false

    @JvmStatic
    fun isEnable(): Boolean = enable

    /**
     * Null before init, or when no session id was given to the builder.
     */
    @JvmStatic
    fun getQPMSessionId(): String? = config?.commonBean?.sessionId

    /**
     * These are created along with the object, so every getter below returns a usable probe even
     * before preInit or init.
     */
    private val pageLaunchProbe = PageLaunchProbe(LaunchProbeImpl())
    private val appLaunchProbe = AppLaunchProbe(AppCustomLaunchProbeImpl())
    private val commonLogProbe = CommonLogProbe()
    private val eventLogProbe = EventLogProbe()
    private val sdkProbe = BeanProbe<SDKBean>()
    private val httpProbe = HttpProbe()
    private val deviceProbe = BeanProbe<DeviceBean>()
    private val jsBridgeProbe = BeanProbe<PayloadBean>()
    private val offlineProbe = BeanProbe<PayloadBean>()

    /**
     * @param launchActivity the first screen; app launch time runs from here to its first frame
     */
    fun preInit(application: Application, launchActivity: String) {
        pageLaunchProbe.preInit(application)
        appLaunchProbe.preInit(application)
    }

    fun init(application: Application, config: QpmOptions.Config) {
        // Both values are stored before the early return, so a disabled config still replaces an
        // earlier one and turns probing off.
        this.config = config
        this.enable = config.enable
        if (!enable) {
            return
        }
        // The engine gets its service before any probe is started below, and a null appId becomes
        // an empty string.
        ProbeEngine.init(application, LogProbeService(config.commonBean, config.maxCount), config.commonBean.appId ?: "")
        if (config.enableAppLaunch) {
            appLaunchProbe.init(application)
        }
        if (config.enablePageLaunch) {
            pageLaunchProbe.init(application)
        }
        if (config.enableFPS) {
            // Frame metrics where the platform has them (API 24), frame callbacks before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) FPSNPlugsProbe().init(application)
            else FPSNormalProbe().init(application)
        }
    }

    @JvmStatic
    fun getPageLaunchProbe(): PageLaunchProbe = pageLaunchProbe

    @JvmStatic
    fun getAppLaunchProbe(): AppLaunchProbe = appLaunchProbe

    @JvmStatic
    fun getCommonLogProbe(): CommonLogProbe = commonLogProbe

    @JvmStatic
    fun getEventLogProbe(): EventLogProbe = eventLogProbe

    @JvmStatic
    fun getSDKProbe(): BeanProbe<SDKBean> = sdkProbe

    @JvmStatic
    fun getHTTPProbe(): HttpProbe = httpProbe

    @JvmStatic
    fun getDeviceProbe(): BeanProbe<DeviceBean> = deviceProbe

    @JvmStatic
    fun getJsBridgeProbe(): BeanProbe<PayloadBean> = jsBridgeProbe

    @JvmStatic
    fun getOfflineProbe(): BeanProbe<PayloadBean> = offlineProbe

    /**
     * Hands a bean to the engine; dropped while QPM is off.
     */
    open class BeanProbe<T : Any> {
        /**
         * Enable is checked on each call, not at construction, so a probe made before init starts
         * sending once init turns QPM on.
         */
        open fun probe(bean: T) {
            if (isEnable()) {
                ProbeEngine.push(bean)
            }
        }
    }

    /**
     * Only sent when HTTP monitoring is on.
     */
    class HttpProbe : BeanProbe<HttpBean>() {
        override fun probe(bean: HttpBean) {
            // config is null before init, and == true treats that as off.
            if (config?.enableHTTP == true) {
                super.probe(bean)
            }
        }
    }

    class CommonLogProbe : BeanProbe<CommonLogBean>() {
        @JvmOverloads
        fun probe(tag: String, code: Int, msg: String? = "") {
            // Goes through the inherited BeanProbe.probe, so the enable check still applies.
            probe(CommonLogBean(tag, code, msg))
        }

        /**
         * From Java the constant is reached through a static getter,
         * CommonLogProbe.tags.getTAG_PUBLISH().
         */
        object tags {
            @JvmStatic
            val TAG_PUBLISH = LogTags.TAG_PUBLISH
        }
    }

    class EventLogProbe : BeanProbe<EventLogBean>() {
        fun probe(eventType: String, name: String, extra: String?) {
            // Wraps the three values in an EventLogBean and sends it through the inherited enable
            // check.
            probe(EventLogBean(eventType, name, extra))
        }
    }

    /**
     * Page launch: begin/end pairs per page, the cost between them is sent.
     */
    private class LaunchProbeImpl : IPageLaunchProbe {
        /**
         * Page begins and custom begins are kept in separate maps, so a page timing and a custom
         * timing under the same pageId do not clash.
         */
        private val beginTimes = HashMap<String, Long>()
        private val customBeginTimes = HashMap<String, Long>()

        override fun preInit(application: Application) {}
        override fun init(application: Application) {}

        override fun begin(pageId: String) {
            // A second begin for the same page before its end overwrites the earlier time.
            beginTimes[pageId] = System.currentTimeMillis()
        }

        override fun end(pageId: String, type: Int, costTime: Long) {
            // remove reads and clears the begin in one step, so an end with no begin, or a second
            // end, sends nothing.
            val begin = beginTimes.remove(pageId) ?: return
            // A positive costTime from the caller wins; with 0 or less the time is measured, so a
            // begin at 1000 and an end at 1450 give 450.
            send(type, pageId, if (costTime > 0) costTime else System.currentTimeMillis() - begin)
        }

        override fun beginCustom(pageId: String) {
            customBeginTimes[pageId] = System.currentTimeMillis()
        }

        override fun endCustom(pageId: String, type: Int, costTime: Long) {
            val begin = customBeginTimes.remove(pageId) ?: return
            send(type, pageId, if (costTime > 0) costTime else System.currentTimeMillis() - begin)
        }

        /**
         * A page left before it finished loading drops its pending begin.
         */
        override fun probe(pageId: String) {
            // Clears only the page begin, not a custom begin under the same id.
            beginTimes.remove(pageId)
        }

        override fun backgroundPage(pageId: String) {}
        override fun showPage(pageId: String) {}
        override fun hidePage(pageId: String) {}

        private fun send(type: Int, pageId: String, cost: Long) {
            // Checks isEnable at send time, the same way BeanProbe does.
            if (isEnable()) {
                ProbeEngine.push(LaunchBean(type, pageId, cost))
            }
        }
    }
}
