package com.quavalio.company.lib.event

import com.obdatix.bus_annotation.FlutterEventName

/**
 * 按职位状态切换首页；status 大于 0 时切换
 */
@FlutterEventName("SWITCH_BY_JOB_STATE_EVENT")
class SwitchByJobStateEvent(var status: Int = 0)
