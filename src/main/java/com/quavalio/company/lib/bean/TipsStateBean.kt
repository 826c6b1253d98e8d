/*
 * Holds push and WeChat switch states and decides whether the tips bar shows.
 */
package com.quavalio.company.lib.bean

import android.content.Context
import com.quavalio.company.lib.utils.AppSwitchManager
import com.quavalio.company.lib.utils.WechatSwitchManager

/**
 * Description: 提醒条UI 状态类
 *
 */
class TipsStateBean(
        var isPushOn: Boolean = false,//是否开启推送
        var isWechatOn: Boolean = false,//微信公众号是否开启
        var trackTipShowInfo: TrackTipShowInfo? = null
) {
    fun needShowTipsViewHolder(context: Context?): Boolean {
        context?.let {
            // Shows when a manager's needMainShow is true and its matching switch is off.
            return (AppSwitchManager.getInstance().needMainShow(it) && !isPushOn) || (WechatSwitchManager.getInstance().needMainShow(it) && !isWechatOn)
        }
        // Without a context, the bar shows if either switch is off.
        return !isPushOn || !isWechatOn
    }
}
