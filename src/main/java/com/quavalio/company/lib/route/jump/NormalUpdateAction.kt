/*
 * Shows the update dialog for a non-mandatory version. The web path comes from BusinessJumpAction.
 */
package com.quavalio.company.lib.route.jump

import com.obdatix.canary.VersionVo

class NormalUpdateAction(private val versionVo: VersionVo) : BusinessJumpAction() {
    override fun getType(): Int {
       return LaunchJumpManger.normalUpdate
    }

    override fun jump(activity: IMainActivity) {
        activity.requestUpdateDialog(versionVo)
    }

}
