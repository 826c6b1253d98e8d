package com.quavalio.component.user.entity

/**
 * A speed-up's start or end: type 1 is immediate (start now / end when the target is reached),
 * type 2 a set time in milliseconds.
 */
class SpeedTimeBean(var type: Int = 1, var time: Long = 0)
