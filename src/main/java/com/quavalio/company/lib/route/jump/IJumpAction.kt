/*
 * Contract each launch jump implements: a type code, a direct jump, and a web-path entity that may
 * be null.
 */
package com.quavalio.company.lib.route.jump

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity

/**
 * @description 跳转事件处理
 *
 */
interface IJumpAction {
    fun getType(): Int

    fun jump(activity: IMainActivity)

    fun jumpByWeb(activity: IMainActivity): BaseJumpEntity?
}
