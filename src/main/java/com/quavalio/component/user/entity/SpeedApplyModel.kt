package com.quavalio.component.user.entity

/** What the apply part of the set screen holds: applicants, rate, points per applicant, start and end. */
class SpeedApplyModel {
    var targetApplyTotal: Int = 0
    var rate: Double = 0.0
    var applyPrice: Int = 0
    var beginTime: SpeedTimeBean = SpeedTimeBean()
    var endTime: SpeedTimeBean = SpeedTimeBean()
}
