/*
 * Chooses the start route from the stored token: an empty or null TOKEN leads to login, and
 * anything else leads to the main page. The isLaunch flag is set on both routes.
 */
package com.quavalio.company.vm

import android.app.Activity
import android.text.TextUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.quavalio.company.lib.constant.BaseParamsConstants
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter

/**
 * 启动页的默认跳转：有 token 进入首页，否则进入登录页
 */
class NormalJumpStrategy : JumpStrategy {

    override fun jump(activity: Activity, withFinish: Boolean) {
        // TextUtils.isEmpty treats null and "" alike, so both go to login.
        val path = if (!TextUtils.isEmpty(BaseParamsConstants.TOKEN)) "/main/index" else "/user/center/login"
        QtsRouter.newInstance(path).withBoolean("isLaunch", true)
                .navigation(activity, object : NavigationCallback {
                    // Nothing happens on found; finishing waits for the routing outcome.
                    override fun onFound(postcard: Postcard?) {}
                    // Lost, arrival and interrupt all finish the caller when withFinish is set, so
                    // it closes whatever the routing result is.
                    override fun onLost(postcard: Postcard?) {
                        if (withFinish) {
                            activity.finish()
                        }
                    }

                    override fun onArrival(postcard: Postcard?) {
                        if (withFinish) {
                            activity.finish()
                        }
                    }

                    override fun onInterrupt(postcard: Postcard?) {
                        if (withFinish) {
                            activity.finish()
                        }
                    }
                })
    }
}
