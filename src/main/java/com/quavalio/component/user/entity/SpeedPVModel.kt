package com.quavalio.component.user.entity

/** What the exposure (PV) part of the set screen holds: the PV before the change and the target PV. */
class SpeedPVModel {
    var prePVValue: Long = 0
    var targetPvTotal: Long = 0
}
