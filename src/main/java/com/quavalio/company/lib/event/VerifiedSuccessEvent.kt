package com.quavalio.company.lib.event

import com.obdatix.bus_annotation.FlutterEventName

/**
 * 实名认证成功；isPublish 为发布职位流程中的认证
 */
@FlutterEventName("verified_success")
class VerifiedSuccessEvent(var isPublish: Boolean = false)
