package com.quavalio.component.user.entity

/**
 * Config of an online job's speed-up (SpeedSetConfig.onlinePreSpeedPv): the quick-pick target PVs,
 * the default one and the tips shown on the pay dialog.
 */
class OnlinePreSpeedPv {
    var hintAmount: List<Long> = ArrayList()
    var defaultPv: Long = 0
    var tips: String? = null
}
