/*
 * Decides whether the exchange-rate difference tip shows on a screen, by matching the screen's
 * simple class name.
 */
package com.quavalio.component.user.util

import com.quavalio.company.lib.constant.ValueConstants
import com.quavalio.company.lib.utils.QTStringUtils
import com.quavalio.component.user.ui.AccelerateDetailActivity
import com.quavalio.component.user.ui.RechargePointCardActivity

/**
 * @Description: 判断各界面是否需要展示汇率差提示工具类
 */
class ExchangeRateTipHelper{
    companion object{
        fun isExchangeTipsShow(className: String): Boolean {
            // Empty tip text hides the tip on every screen, before any per-screen flag is checked.
            if (QTStringUtils.isEmpty(ValueConstants.rateTip)) return false
            if (className == AccelerateDetailActivity::class.java.simpleName){
                return ValueConstants.accelerateDetailActivityOpen
            }else if (className== RechargePointCardActivity::class.java.simpleName){
                return ValueConstants.myPointCardActivityOpen
            }
            // Screens without their own flag show the tip whenever tip text exists.
            return true
        }
    }
}
