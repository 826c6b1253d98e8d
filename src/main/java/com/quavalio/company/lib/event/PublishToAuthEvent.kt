/*
 * Every field has a default, so the no-arg constructor exists.
 */
package com.quavalio.company.lib.event

import com.obdatix.bus_annotation.FlutterEventName

@FlutterEventName("publish_to_auth_event")
class PublishToAuthEvent (val partJobId: String? = null, val fromPublishSuccess: Int = 0)
