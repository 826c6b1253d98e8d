/*
 * Empty marker class tagged with a Flutter event name for the bridge.
 */
package com.quavalio.component.user.event

import com.obdatix.bus_annotation.FlutterEventName

@FlutterEventName(value = "bill_recharge_success_notification")
class RechargeEvent {

}
