/*
 * The online-job version of the page-view fragment. It reads its default target and quick picks
 * from the config's onlinePreSpeedPv instead of preSpeedPv, and uses its own time callbacks. Each
 * config stores the tips on the activity's speedPointModel. The quick-pick adapter is built only
 * once. For a new speed-up, each config also asks the host to try its guide.
 */
package com.quavalio.component.user.ui

import com.quavalio.company.lib.widget.QTagFlowLayout
import com.quavalio.component.user.R
import com.quavalio.component.user.adapter.SpeedSetValueOnlineAdapter
import com.quavalio.component.user.entity.SpeedSetConfig
import com.quavalio.component.user.widget.IUpdateTime

/**
 * An online job's speed-up: set by target PV like the exposure speed-up, with the config's quick
 * picks of the target; its tips go to the pay dialog.
 */
class SpeedSetSpeedPointFragment : SpeedSetPVV3Fragment() {
    /**
     * Set once the quick-pick adapter exists, so later configs do not rebuild it.
     */
    private var isInit = false

    override fun beginTimeCallback(): IUpdateTime = SpeedSetSpeedPointBeginTimeCallback(this)

    override fun endTimeCallback(): IUpdateTime = SpeedSetSpeedPointEndTimeCallback(this)

    override fun defaultPv(config: SpeedSetConfig): Long = config.onlinePreSpeedPv?.defaultPv ?: 0

    override fun onConfig(config: SpeedSetConfig) {
        // A config without the online section changes nothing here.
        val online = config.onlinePreSpeedPv ?: return
        activityViewModel?.speedPointModel?.tips = online.tips
        if (!isInit) {
            isInit = true
            // The hint amounts become strings, and the adapter is handed the input field.
            val values = online.hintAmount.map { it.toString() }.toMutableList()
            requireView().findViewById<QTagFlowLayout>(R.id.point_tfl).setAdapter(SpeedSetValueOnlineAdapter(values, pvInput()).apply {
                onSelectListener = SpeedSetSpeedPointSelectListener(this@SpeedSetSpeedPointFragment)
            })
        }
        // A missing activity model counts as not editing, because null != true.
        if (activityViewModel?.isEdit() != true && activity is SpeedSetV3Activity) {
            (activity as SpeedSetV3Activity).tryGuide(true)
        }
    }
}
