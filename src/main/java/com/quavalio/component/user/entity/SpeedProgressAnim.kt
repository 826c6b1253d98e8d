package com.quavalio.component.user.entity

/** A move of the speed-up rate bar from one progress (0-100) to another. */
class SpeedProgressAnim(var start: Int, var end: Int)
