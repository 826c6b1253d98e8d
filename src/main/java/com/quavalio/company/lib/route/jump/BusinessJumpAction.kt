package com.quavalio.company.lib.route.jump

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity

/**
 * A launch jump of the app's own business (auth, publish, purchase, job edit): always carried out
 * by the native page, so it hands nothing to the web main page.
 */
abstract class BusinessJumpAction : IJumpAction {
    override fun jumpByWeb(activity: IMainActivity): BaseJumpEntity? {
        return null
    }
}
