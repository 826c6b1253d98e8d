package com.quavalio.company.lib.event

/**
 * 阿里公网登录的event
 */
class AliLoginEvent
