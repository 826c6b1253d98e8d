package com.obdatix.common.dataengine.viewtracker.exposure

import android.view.View

/**
 * 曝光：扫描视图树，上报新进入可见区域的带标记视图
 */
interface ITrackerExposure {
    /**
     * Starts a new round: what was visible is forgotten, so it is reported again.
     */
    fun prepareData()

    fun resetExposure()

    /**
     * Forgets one item, named by id and the tag prefix it was marked with, so it is reported again.
     */
    fun resetItemExposure(id: String, tag: String)

    /**
     * @param isForce scan even right after another scan
     */
    fun trackerExposure(view: View?, isForce: Boolean = false)
}
