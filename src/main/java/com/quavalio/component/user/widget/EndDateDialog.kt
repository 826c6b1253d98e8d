package com.quavalio.component.user.widget

/** Picks a speed-up's end: when the target is reached, or a whole hour of the next seven days. */
class EndDateDialog : SpeedTimeDialog() {
    override val immediateText = "达成目标即结束"
    override val argPrefix = "end"
    override val refusedText = "结束时间需晚于开始时间"
}
