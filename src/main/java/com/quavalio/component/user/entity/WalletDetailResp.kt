package com.quavalio.component.user.entity

import com.quavalio.company.lib.bean.QtpayWalletEntity

/** Wallet detail answered to the speed pay flow: the money wallet and the point card balance; companyWallet is normalized by PointPayVM. */
data class WalletDetailResp(var companyWallet: QtpayWalletEntity? = null, var memberAmount: Long = 0, var rate: Long = 0,
    /** The points the speed-up being edited still holds (set by PointPayVM.getWalletDetail for an addition). */
    var balanceAmount: Long = 0)
