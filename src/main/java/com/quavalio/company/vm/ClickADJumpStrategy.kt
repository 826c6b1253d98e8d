/*
 * Handles the jump after an ad click. It first records the clicked ad with LaunchJumpManger, then
 * routes to the main index page when a token is present, or to the login page otherwise. Both
 * routes use the same callback, which finishes the starting activity after a lost, arrival or
 * interrupt result, but only when withFinish is set.
 */
package com.quavalio.company.vm

import android.app.Activity
import android.text.TextUtils

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.quavalio.company.lib.bean.ImageAdBean
import com.quavalio.company.lib.constant.BaseParamsConstants
import com.quavalio.company.lib.route.jump.ADJumpAction
import com.quavalio.company.lib.route.jump.LaunchJumpManger
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter

/**
 * imageAdBean may be null; then no ad action is recorded and only the token check decides the
 * route.
 */
class ClickADJumpStrategy(val imageAdBean: ImageAdBean?) : JumpStrategy {

    override fun jump(activity: Activity, withFinish: Boolean) {
        imageAdBean?.let {
            // The ad action is recorded before either route starts, so it is in place whichever
            // page opens.
            LaunchJumpManger.update(ADJumpAction(it))
        }
        when {
            // A non-empty TOKEN counts as logged in; a null or empty token selects the login
            // route.
            !TextUtils.isEmpty(BaseParamsConstants.TOKEN) -> {
                // The main page receives isLaunch = true as a boolean extra.
                QtsRouter.newInstance("/main/index").withBoolean("isLaunch", true)
                        .navigation(activity, object : NavigationCallback {
                            // onFound does nothing; finishing waits for one of the three terminal
                            // callbacks below.
                            override fun onFound(postcard: Postcard?) {}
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

            else -> {
                // The login route carries no extras; its callback finishes the activity in the
                // same way as the main route.
                QtsRouter.newInstance("/user/center/login")
                        .navigation(activity, object : NavigationCallback {
                            override fun onFound(postcard: Postcard?) {}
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
    }
}
