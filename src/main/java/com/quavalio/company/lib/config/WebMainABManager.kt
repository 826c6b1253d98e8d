/*
 * Holds a process-wide A/B value, 0 until updated, that decides whether the COMPANY_CHAT_DETAIL
 * route is mapped to a web page.
 */
package com.quavalio.company.lib.config

import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil

object WebMainABManager{
    private var WEB_MAIN_AB = 0
    private var isRequested = false

    fun getWebMain(): Int {
        isRequested = true
        return WEB_MAIN_AB
    }

    fun isWebMain(): Boolean {
        return getWebMain() == 1
    }

    fun updateWebMainAB(ab: Int) {
        // After the first read, later updates are ignored, so readers see one fixed value.
        if(!isRequested){
            // 进程内只需请求一次
            WEB_MAIN_AB = ab
            if(ab == 1){
                JumpUtil.getWebRouteMap()["COMPANY_CHAT_DETAIL"] = "sundry/im/chat/index"
            }else{
                JumpUtil.getWebRouteMap().remove("COMPANY_CHAT_DETAIL")
            }
        }
    }
}
