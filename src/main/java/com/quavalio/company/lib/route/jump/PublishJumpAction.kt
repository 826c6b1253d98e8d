/*
 * Launch action that opens publishing with the auth flag set.
 */
package com.quavalio.company.lib.route.jump

import android.os.Bundle

import com.quavalio.company.lib.utils.WebMainCompat

class PublishJumpAction : BusinessJumpAction() {
    override fun getType(): Int {
        return LaunchJumpManger.publish
    }

    override fun jump(activity: IMainActivity) {
        // Posted to the decor view, so the page opens after the current call returns.
        activity.activity.window.decorView.post {
            WebMainCompat.jumpToPublish(activity.activity, Bundle().apply {
                putString("auth_verify", "1")
            })
        }
    }

}
