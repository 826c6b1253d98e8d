package com.quavalio.component.user.entity

/**
 * A refused speed-up edit: its error code (7065/7066: points short, recharge) and message, and the
 * points the speed-up holds and still needs when the server gives them.
 */
class SpeedEditErrorResp(var code: Int, var msg: String) {
    var speedErrorBean: PreAddSpeedResp? = null
}
