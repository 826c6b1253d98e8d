package com.quavalio.component.user.event

/**
 * 速刷新
 * com.quavalio.component.user.event
 */
class SpeedRefreshEvent
