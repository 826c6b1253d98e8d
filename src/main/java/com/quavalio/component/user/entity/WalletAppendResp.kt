package com.quavalio.component.user.entity

/** The wallet answered for adding points to a speed-up being edited, with the points that addition needs. */
class WalletAppendResp(var walletDetailResp: WalletDetailResp, var needPayPoint: Long)
