/*
 * Empty event class tagged with Flutter event name verified_close.
 */
package com.quavalio.company.lib.event

import com.obdatix.bus_annotation.FlutterEventName

@FlutterEventName("verified_close")
class VerifiedCloseEvent
