/*
 * Empty event class tagged with Flutter event name LoadRecruitListOver.
 */
package com.quavalio.company.lib.event

import com.obdatix.bus_annotation.FlutterEventName

@FlutterEventName("LoadRecruitListOver")
class LoadRecruitListOver
