/*
 * Empty event class tagged with the Flutter event name requestDonatePlayNotice.
 */
package com.quavalio.company.jobs.event;

import com.obdatix.bus_annotation.FlutterEventName;

@FlutterEventName("requestDonatePlayNotice")
public class RequestDonatePlayNoticeEvent {
}
