package com.quavalio.component.user.entity

/**
 * Price of a speed-up as the server computes it; the set screen posts a zero price with rate 100
 * when nothing changed.
 */
data class PreSpeedResp(
    var targetAmount: Long = 0, var memberAmount: Long = 0, var showGivingPointCard: Long = 0,
    var rate: Long = 0,
    /** The set screen: a special offer shows showTargetAmount (gift points deducted) instead of targetAmount. */
    var showSpecialStyle: Boolean = false, var showTargetAmount: Long = 0,
    /** Apply speed-up: points per person, and whether that price asks for a confirmation first. */
    var applyPrice: Int = 0, var isOutPrinceWarnings: Boolean = false, var outPrince: Long = 0
)
