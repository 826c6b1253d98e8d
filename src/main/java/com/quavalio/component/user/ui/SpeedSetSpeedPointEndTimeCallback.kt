/*
 * Passes end-time checks and updates from an IUpdateTime widget to SpeedSetSpeedPointFragment's
 * view model, which is read from the fragment on every call.
 */
package com.quavalio.component.user.ui

import com.quavalio.component.user.widget.IUpdateTime

class SpeedSetSpeedPointEndTimeCallback(private val fragment: SpeedSetSpeedPointFragment) :
    IUpdateTime {
    override fun isTimeAble(time: Long, endType: Int): Boolean {
        return fragment.fragmentViewModel.isEndTimeAble(time, endType)
    }

    override fun updateTime(time: Long, endType: Int) {
        fragment.fragmentViewModel.updateEndTime(time, endType)
    }
}
