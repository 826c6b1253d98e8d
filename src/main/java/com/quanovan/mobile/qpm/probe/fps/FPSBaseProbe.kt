package com.quanovan.mobile.qpm.probe.fps

import android.app.Application
import com.quanovan.mobile.qpm.QPM
import com.quanovan.mobile.qpm.bean.FPSBean
import com.quanovan.mobile.qpm.engine.ProbeEngine

/**
 * 帧率探针
 */
interface IFPSProbe {
    fun init(application: Application)
}

/**
 * Per page (activity, and the fragment shown in it): frames are counted between begin and end,
 * and at end the page's average frame rate and dropped frames are sent.
 */
abstract class FPSBaseProbe {
    private var pageId: String? = null
    private var fragmentId: String? = null
    private var working = false
    private var droppedFrames = 0L
    private var fpsSum = 0L
    private var frames = 0L

    fun begin(pageId: String?) {
        this.pageId = pageId
        fragmentId = null
        droppedFrames = 0
        fpsSum = 0
        frames = 0
        working = pageId != null
    }

    /**
     * Sends the page's figures when any frame was counted.
     */
    fun end() {
        val id = getFPSPageId()
        if (working && id != null && frames > 0) {
            probe(FPSBean(id, droppedFrames, fpsSum.toDouble() / frames))
        }
        working = false
    }

    fun appendBegin(fragmentName: String) {
        fragmentId = fragmentName
    }

    fun appendEnd() {
        fragmentId = null
    }

    fun isPageWorking(): Boolean = working

    fun isTrigger(): Boolean = working && QPM.isEnable()

    /**
     * The activity's page id, with the shown fragment after a slash.
     */
    fun getFPSPageId(): String? {
        val page = pageId ?: return null
        return fragmentId?.let { "$page/$it" } ?: page
    }

    fun dumpCount(skippedFrames: Long) {
        if (skippedFrames > 0) {
            droppedFrames += skippedFrames
        }
    }

    fun avg(fps: Long) {
        fpsSum += fps
        frames++
    }

    fun probe(bean: FPSBean) {
        if (QPM.isEnable()) {
            ProbeEngine.push(bean)
        }
    }
}
