package com.quavalio.company.lib.event

import com.obdatix.bus_annotation.FlutterEventName

/**
 * 订单取消成功
 */
@FlutterEventName("order_cancel_success_notification")
class OrderCancelSuccessEvent
