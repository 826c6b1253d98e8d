package com.quavalio.component.user.entity

/** Answer of UserService for the speed pay/trace flow; its readers (the speed observers and VMs) are not written yet. */
class PreAddSpeedResp
