package com.quavalio.company.lib.event

import com.obdatix.bus_annotation.FlutterEventName

/**
 * 企业账号取消认证事件
 */
@FlutterEventName("enterprise_certification_close")
class EnterpriseCertificationCloseEvent
