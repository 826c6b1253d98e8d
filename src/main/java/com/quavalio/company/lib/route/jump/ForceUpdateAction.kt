/*
 * Launch action for a mandatory update, carrying the version to show.
 */
package com.quavalio.company.lib.route.jump

import com.obdatix.canary.VersionVo
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity

class ForceUpdateAction(private val versionVo: VersionVo) : IJumpAction {
    override fun getType(): Int {
        return LaunchJumpManger.forceUpdate
    }

    override fun jump(activity: IMainActivity) {
        activity.requestUpdateDialog(versionVo)
    }

    /**
     * Unlike most actions, the web path also opens the update dialog. It returns null because
     * there is no entity to route.
     */
    override fun jumpByWeb(activity: IMainActivity): BaseJumpEntity? {
        activity.requestUpdateDialog(versionVo)
        return null
    }

    companion object{
        /**
         * Held on the companion object, so it is shared by every instance and is separate from
         * versionVo.
         */
        var localVersionVo: VersionVo? = null
    }

}
