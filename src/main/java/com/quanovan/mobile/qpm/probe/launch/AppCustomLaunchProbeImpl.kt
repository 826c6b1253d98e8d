/*
 * Times launch stages by wall-clock milliseconds. preInit or begin records a start time for a
 * stage type. end or probe takes that start back out and pushes the elapsed time, but only while
 * QPM is enabled.
 */
package com.quanovan.mobile.qpm.probe.launch

import android.app.Application
import com.quanovan.mobile.qpm.QPM
import com.quanovan.mobile.qpm.bean.LaunchBean
import com.quanovan.mobile.qpm.engine.ProbeEngine

/**
 * Sends the time from begin(type) to end(type); probe(type) ends it as well. Launch starts at
 * preInit.
 */
class AppCustomLaunchProbeImpl : IAppLaunchProbe {
    /**
     * Start times keyed by stage type; each entry lives until end(type) consumes it.
     */
    private val beginTimes = HashMap<Int, Long>()

    override fun preInit(application: Application) {
        beginTimes[AppLaunchProbe.TYPE_1] = System.currentTimeMillis()
    }

    override fun init(application: Application) {}

    override fun begin(type: Int) {
        beginTimes[type] = System.currentTimeMillis()
    }

    override fun end(type: Int) {
        // Removing the start means a second end for the same type sends nothing, as does an end
        // with no begin. Example: begin at 1000 and end at 1250 pushes 250.
        val begin = beginTimes.remove(type) ?: return
        if (QPM.isEnable()) {
            ProbeEngine.push(LaunchBean(type, null, System.currentTimeMillis() - begin))
        }
    }

    override fun probe(type: Int) {
        end(type)
    }
}
