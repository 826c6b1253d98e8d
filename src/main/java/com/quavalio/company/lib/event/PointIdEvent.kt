package com.quavalio.company.lib.event

import com.obdatix.bus_annotation.FlutterEventName

/**
 * The mine page hands over the id of the point record it shows.
 */
@FlutterEventName("set_point_id")
class PointIdEvent(val pointRecordId: String?)
