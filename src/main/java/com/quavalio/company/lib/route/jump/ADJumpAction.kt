/*
 * Wraps an image ad as a launch jump action, so the ad drives both navigation paths.
 */
package com.quavalio.company.lib.route.jump

import com.quavalio.company.lib.bean.ImageAdBean
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil

class ADJumpAction(private val imageAdBean: ImageAdBean) : IJumpAction {
    override fun getType(): Int {
        return LaunchJumpManger.ad
    }

    override fun jump(activity: IMainActivity) {
        // The direct path hands the whole ad bean to JumpUtil, which does the routing.
        JumpUtil.jump(activity.activity, imageAdBean)
    }

    override fun jumpByWeb(activity: IMainActivity): BaseJumpEntity {
        // The web path returns the same bean, because ImageAdBean is itself a BaseJumpEntity.
        return imageAdBean
    }
}
