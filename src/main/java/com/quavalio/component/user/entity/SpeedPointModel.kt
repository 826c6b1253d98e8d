package com.quavalio.component.user.entity

/** What the online job's speed-up part holds: the tips the pay dialog shows. */
class SpeedPointModel {
    var tips: String? = null
}
