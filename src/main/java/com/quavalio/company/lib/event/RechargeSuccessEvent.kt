package com.quavalio.company.lib.event

import com.obdatix.bus_annotation.FlutterEventName

/**
 * 充值成功后 Event
 */
@FlutterEventName("update_point_count_notification")
class RechargeSuccessEvent
