package com.quavalio.component.user.entity

import com.quavalio.component.user.model.QtpayWalletEntity

/** Wallet detail answered to the speed pay flow; companyWallet is normalized by PointPayVM. */
data class WalletDetailResp(var companyWallet: QtpayWalletEntity? = null)
