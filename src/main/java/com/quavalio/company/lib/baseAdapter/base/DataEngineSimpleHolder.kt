/*
 * Adds tracking reports to a DataEngineHolder. A caller registers one or two DataEngineBean
 * records. checkForView then reports the sign record through statisticNewEventActionP, and
 * onViewClick reports through statisticNewEventActionC. Until registerHolderView is called,
 * neither path reports anything.
 */
package com.quavalio.company.lib.baseAdapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.util.TrackerUtils

abstract class DataEngineSimpleHolder<T> : DataEngineHolder<T> {
    private var signViewData: DataEngineBean? = null
    private var clickViewData: DataEngineBean? = null

    constructor(context: Context, group: ViewGroup?, @LayoutRes layoutId: Int) : super(LayoutInflater.from(context).inflate(layoutId, group, false))
    constructor(itemView: View) : super(itemView)

    fun registerHolderView(data: DataEngineBean) {
        this.signViewData = data
    }

    /**
     * Passing null for clickViewData clears an earlier click record, while the one-argument
     * overload above keeps it. A call with one argument resolves to that overload, not to this
     * default.
     */
    fun registerHolderView(data: DataEngineBean, clickViewData: DataEngineBean? = null) {
        this.signViewData = data
        this.clickViewData = clickViewData
    }

    /**
     * Runs checkForView after the base attach, so a registered sign record is reported again on
     * every attach.
     */
    override fun attachWindow() {
        super.attachWindow()
        checkForView()
    }

    override fun checkForView() {
        super.checkForView()
        if (signViewData == null) {
            return
        }
        TrackerUtils.statisticNewEventActionP(TrackPositionIdEntity(signViewData!!.positionFir, signViewData!!.positionSec), signViewData!!.positionThi, signViewData!!.jumpBean)
    }

    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        // Click data takes precedence; otherwise the exposure data is reported as the click
        if (clickViewData != null) {
            TrackerUtils.statisticNewEventActionC(TrackPositionIdEntity(clickViewData!!.positionFir, clickViewData!!.positionSec), clickViewData!!.positionThi, clickViewData!!.jumpBean)
            return
        }
        if (signViewData == null) {
            return
        }
        TrackerUtils.statisticNewEventActionC(TrackPositionIdEntity(signViewData!!.positionFir, signViewData!!.positionSec), signViewData!!.positionThi, signViewData!!.jumpBean)
    }
}
