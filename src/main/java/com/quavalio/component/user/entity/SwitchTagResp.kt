package com.quavalio.component.user.entity

/** Switch config of the speed set screen: whether the target apply number is shown. */
data class SwitchTagResp(var showTargetApplyNum: Boolean = false)
