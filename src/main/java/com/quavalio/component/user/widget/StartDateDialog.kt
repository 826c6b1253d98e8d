package com.quavalio.component.user.widget

/** Picks a speed-up's start: now, or a whole hour of the next seven days. */
class StartDateDialog : SpeedTimeDialog() {
    override val immediateText = "立即开始"
    override val argPrefix = "start"
    override val refusedText = "开始时间需早于结束时间"
}
