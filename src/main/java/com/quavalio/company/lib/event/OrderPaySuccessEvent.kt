package com.quavalio.company.lib.event

import com.obdatix.bus_annotation.FlutterEventName

/**
 * 订单支付成功
 */
@FlutterEventName("order_pay_success_notification")
class OrderPaySuccessEvent
