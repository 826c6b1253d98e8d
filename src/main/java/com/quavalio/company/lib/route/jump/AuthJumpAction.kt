/*
 * Launch action that starts the authentication flow. It does not override jumpByWeb, so that
 * method comes from BusinessJumpAction.
 */
package com.quavalio.company.lib.route.jump

import com.quavalio.company.lib.utils.AuthVerifyRouterManager

class AuthJumpAction : BusinessJumpAction() {
    override fun getType(): Int {
       return LaunchJumpManger.auth
    }

    override fun jump(activity: IMainActivity) {
        // Posting to the decor view runs verification later from the window's message queue, not
        // inside the current call.
        activity.activity.window.decorView.post {
            AuthVerifyRouterManager.getInstance()
                .verifyToJump(activity.activity, null, true, true, AuthVerifyRouterManager.AUTH_FROM_START)
        }
    }

}
