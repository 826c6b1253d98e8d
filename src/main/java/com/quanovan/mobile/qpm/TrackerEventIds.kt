/*
 * EVENT_TYPES repeats the companion values with @JvmStatic, so Java can read them through static
 * getters such as EVENT_TYPES.getTAP_EVENT().
 */
package com.quanovan.mobile.qpm

/**
 * EventLogProbe 的事件类型
 */
class TrackerEventIds {
    companion object {
        val TAP_EVENT = "tap"
        val FUNCTION_EVENT = "function"
    }

    object EVENT_TYPES {
        @JvmStatic
        val TAP_EVENT = TrackerEventIds.TAP_EVENT

        @JvmStatic
        val FUNCTION_EVENT = TrackerEventIds.FUNCTION_EVENT
    }
}
