package com.quanovan.mobile.qpm.engine

import android.app.Application

/**
 * 探针数据的接收方
 */
interface IProbeService {
    fun init(context: Application, appId: String)

    /**
     * @param now true when the caller wants it sent at once instead of with the next batch
     */
    fun update(bean: Any, now: Boolean)
}
