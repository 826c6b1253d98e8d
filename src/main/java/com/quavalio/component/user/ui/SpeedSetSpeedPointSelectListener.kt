/*
 * Any pick in a SpeedSetValueOnlineAdapter makes SpeedSetSpeedPointFragment's view model revise
 * the speed point. The listener ignores the position and the value.
 */
package com.quavalio.component.user.ui

import com.quavalio.component.user.adapter.SpeedSetValueOnlineAdapter

class SpeedSetSpeedPointSelectListener(private val fragment: SpeedSetSpeedPointFragment) :
    SpeedSetValueOnlineAdapter.OnSelectListener {
    override fun onSelected(position: Int, value: String) {
        fragment.fragmentViewModel.reviseSpeedPoint()
    }
}
