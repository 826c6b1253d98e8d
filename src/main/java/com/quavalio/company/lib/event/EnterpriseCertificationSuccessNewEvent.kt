package com.quavalio.company.lib.event

import com.obdatix.bus_annotation.FlutterEventName

/**
 * 企业认证成功（新流程）；from 为发起认证的入口
 */
@FlutterEventName("enterprise_certification_success")
class EnterpriseCertificationSuccessNewEvent(var from: String? = null)
