/*
 * Treats the whole item as one tracked unit: attachWindow sends the registered exposure trace, and
 * a click sends the click trace or, failing that, the exposure trace.
 */
package com.obdatix.common.commonadapter.dataEngine

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil

/**
 * 整个item作为一个埋点的holder
 */
abstract class DataEngineSimpleHolder<T> : DataEngineHolder<T> {
    private var signViewData: TraceData? = null
    private var clickViewData: TraceData? = null

    constructor(context: Context, group: ViewGroup?, @LayoutRes layoutId: Int)
            : super(LayoutInflater.from(context).inflate(layoutId, group, false))

    constructor(itemView: View) : super(itemView)

    /**
     * A later call replaces both, so leaving out clickViewData clears an earlier click trace;
     * JvmOverloads gives Java that one-argument form.
     */
    @JvmOverloads
    fun registerHolderView(data: TraceData, clickViewData: TraceData? = null) {
        this.signViewData = data
        this.clickViewData = clickViewData
    }

    /**
     * 每次attach都会重新上报曝光
     */
    override fun attachWindow() {
        super.attachWindow()
        if (signViewData == null) return
        TraceDataUtil.traceExposureEvent(signViewData)
    }

    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        // 有点击数据时优先上报点击数据，否则上报曝光数据
        val data = clickViewData ?: signViewData ?: return
        // Example: with only data registered, a click sends data; with nothing registered, nothing
        // is sent.
        TraceDataUtil.traceClickEvent(data)
    }
}
