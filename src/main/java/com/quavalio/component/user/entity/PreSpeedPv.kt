package com.quavalio.component.user.entity

/** Config of the exposure (PV) speed-up (SpeedSetConfig.preSpeedPv): the default target PV. */
class PreSpeedPv {
    var defaultPv: Long = 0
}
