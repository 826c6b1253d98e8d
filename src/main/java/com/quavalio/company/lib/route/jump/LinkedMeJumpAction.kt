/*
 * Launch action that only asks the LinkedME instance to handle its pending link immediately.
 */
package com.quavalio.company.lib.route.jump

import com.microquation.linkedme.android.LinkedME
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity

class LinkedMeJumpAction: IJumpAction{
    override fun getType(): Int {
        return LaunchJumpManger.linkMe
    }

    override fun jump(activity: IMainActivity) {
        // The safe call skips the request when getInstance returns null.
        LinkedME.getInstance()?.setImmediate(true)
    }

    override fun jumpByWeb(activity: IMainActivity): BaseJumpEntity? {
        // This action has no entity for the web path.
        return null
    }

}
