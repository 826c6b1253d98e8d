package com.quanovan.mobile.qpm.engine

import android.app.Application
import android.util.Log
import com.google.gson.Gson

/**
 * Writes each probe, with the common fields, as one JSON line to the log under ProbeEngine.TAG,
 * and counts them against maxCount per session.
 */
class LogProbeService(private val commonBean: Any?, private val maxCount: Long) : IProbeService {
    private val gson = Gson()
    private var appId: String? = null
    private var count = 0L

    override fun init(context: Application, appId: String) {
        this.appId = appId
    }

    override fun update(bean: Any, now: Boolean) {
        if (count >= maxCount) {
            return
        }
        count++
        val line = mapOf(
            "appId" to appId,
            "type" to bean.javaClass.simpleName,
            "common" to commonBean,
            "payload" to bean
        )
        Log.i(ProbeEngine.TAG, gson.toJson(line))
    }
}
