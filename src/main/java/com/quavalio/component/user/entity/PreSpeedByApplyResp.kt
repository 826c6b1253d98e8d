package com.quavalio.component.user.entity

/**
 * Config of the apply speed-up (SpeedSetConfig.preSpeedApply): the quick-pick applicant numbers,
 * the default number (shown when showDefault), the largest number allowed (0: no limit) and the
 * points per applicant at rate 1.
 */
class PreSpeedByApplyResp {
    var hintAmount: List<Double> = ArrayList()
    var defaultApplyNumber: Int = 0
    var showDefault: Boolean = false
    var maxTargetApplyTotal: Int = 0
    var rate: Int = 10
}
