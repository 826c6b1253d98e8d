package com.quavalio.component.user.widget

/**
 * Declares two operations on a Long time and an Int endType: one applies them, and one returns a
 * Boolean.
 */
interface IUpdateTime {
    fun updateTime(time:Long,endType:Int)
    fun isTimeAble(time:Long,endType:Int):Boolean
}
