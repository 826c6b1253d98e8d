package com.quavalio.component.user.entity

/**
 * Price of a speed-up as the server computes it; the set screen posts a zero price with rate 100
 * when nothing changed.
 */
data class PreSpeedResp(
    var targetAmount: Long = 0, var memberAmount: Long = 0, var showGivingPointCard: Long = 0,
    var rate: Long = 0
)
