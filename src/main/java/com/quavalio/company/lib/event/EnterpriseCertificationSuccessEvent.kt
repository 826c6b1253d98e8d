package com.quavalio.company.lib.event

import com.obdatix.bus_annotation.FlutterEventName

/**
 * 企业认证成功
 */
@FlutterEventName("enterprise_android_certification_success")
class EnterpriseCertificationSuccessEvent
