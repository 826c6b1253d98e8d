package com.quavalio.company.lib.route.jump

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity

/**
 * @description 启动后待执行的跳转：启动流程（版本检查、开屏广告、推送、首次发布检查）登记一个跳转，
 * 首页创建后执行它。同时只保留一个，优先级高（类型值小）的不会被低的覆盖。
 */
object LaunchJumpManger {
    const val forceUpdate = 1
    const val push = 2
    const val linkMe = 3
    const val ad = 4
    const val auth = 5
    const val publish = 6
    const val purchase = 7
    const val jobEdit = 8
    const val normalUpdate = 9

    private var jumpAction: IJumpAction? = null
    private var disableJump = false

    fun update(action: IJumpAction) {
        val current = jumpAction
        if (current == null || action.getType() <= current.getType()) {
            jumpAction = action
        }
    }

    fun isPushOrLinkedMe(): Boolean {
        val type = jumpAction?.getType()
        return type == push || type == linkMe
    }

    /**
     * Every pending jump but a push is carried out by the native page; a push is routed by the
     * web main page (jumpByWeb).
     */
    fun isNativeJumpType(): Boolean {
        return jumpAction?.getType() != push
    }

    fun isLinkMeWebType(): Boolean {
        return jumpAction?.getType() == linkMe
    }

    /**
     * Once a forced update blocks the app, no pending jump runs any more.
     */
    fun setDisableJump(disable: Boolean) {
        disableJump = disable
    }

    /**
     * Runs the pending jump (once), then callback unless the jump blocked the app.
     */
    fun jump(activity: IMainActivity, callback: () -> Unit) {
        if (disableJump) {
            return
        }
        val action = jumpAction
        jumpAction = null
        action?.jump(activity)
        if (!disableJump) {
            callback()
        }
    }

    /**
     * Hands the pending jump to the web main page: the entity to route, or null.
     */
    fun jumpByWeb(activity: IMainActivity): BaseJumpEntity? {
        val action = jumpAction
        jumpAction = null
        return action?.jumpByWeb(activity)
    }
}
