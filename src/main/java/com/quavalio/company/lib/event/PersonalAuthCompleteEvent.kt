package com.quavalio.company.lib.event

import com.obdatix.bus_annotation.FlutterEventName

/**
 * 个人载体开通
 */
@FlutterEventName("personal_auth_complete_notification")
class PersonalAuthCompleteEvent
