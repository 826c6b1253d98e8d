package com.quavalio.company.lib.event

import com.obdatix.bus_annotation.FlutterEventName

/**
 * The mine page asks for its red dot to be read again.
 */
@FlutterEventName("get_mine_red_dot_notification")
class SpeedRecordRefreshFEvent
