/*
 * Wraps another launch probe and forwards every call to it, while also routing some type codes to
 * a lazily created custom probe. Begin code 1000 and probe or end codes of 11 and above reach the
 * custom probe. Ending type 3 also records probe 11 there. probe does nothing until init has been
 * called, and both act only when QPM.isEnable() is true.
 */
package com.quanovan.mobile.qpm.probe.launch

import android.app.Application

import com.quanovan.mobile.qpm.QPM

class AppLaunchProbe(private val delegate: IAppLaunchProbe) : IAppLaunchProbe {
    private var isInit: Boolean = false

    override fun begin(type: Int) {
        delegate.begin(type)
        // begin always reaches the delegate, and only code 1000 also starts the custom probe.
        if (type == BEGIN_CUSTOM_TYPE) {
            appCustomLaunchProbeImpl.begin(type)
        }
    }

    override fun end(type: Int) {
        // Custom types are handled only by the custom probe, the rest go to the wrapped probe
        if (type >= CUSTOM_PROBE_THRESHOLD) {
            appCustomLaunchProbeImpl.end(type)
        } else {
            if (type == TYPE_3) {
                appCustomLaunchProbeImpl.probe(CUSTOM_PROBE_THRESHOLD)
            }
            delegate.end(type)
        }
    }

    override fun init(application: Application) {
        // The flag is set before the enable check, so probe needs init to have been called but not
        // to have reached the delegate.
        isInit = true
        if (QPM.isEnable()) {
            delegate.init(application)
        }
    }

    override fun probe(type: Int) {
        if (QPM.isEnable()) {
            if (!isInit) {
                "${AppLaunchProbe::class.simpleName} no init!!"
                return
            }
            delegate.probe(type)
            // For example, type 11 reaches both probes, while type 5 reaches only the delegate.
            if (type >= CUSTOM_PROBE_THRESHOLD) {
                appCustomLaunchProbeImpl.probe(type)
            }
        }
    }

    override fun preInit(application: Application) {
        delegate.preInit(application)
    }

    /**
     * The custom probe is built on its first use by begin, end or probe.
     */
    private val appCustomLaunchProbeImpl by lazy {
        AppCustomLaunchProbeImpl()
    }

    companion object {
        const val BEGIN_CUSTOM_TYPE = 1000
        const val TYPE_1 = 1
        const val TYPE_2 = 2

        const val TYPE_200 = 200

        const val TYPE_300 = 300

        const val TYPE_3 = 3
        const val CUSTOM_PROBE_THRESHOLD = 11
    }
}
