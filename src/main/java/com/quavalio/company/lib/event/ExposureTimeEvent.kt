package com.quavalio.company.lib.event

import com.obdatix.bus_annotation.FlutterEventName

/**
 * The mine page reports how long the speed-up entry was shown (ms).
 */
@FlutterEventName("set_exposure_time")
class ExposureTimeEvent(val time: Long)
