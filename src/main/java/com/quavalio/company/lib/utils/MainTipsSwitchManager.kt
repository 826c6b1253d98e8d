package com.quavalio.company.lib.utils

import android.content.Context
import com.quavalio.company.lib.event.TipsSwitchEvent

/**
 * A switch with its reminder on the main page: shown while allowed, and at most once a day after
 * being closed (the close time is kept under tag).
 */
abstract class MainTipsSwitchManager(private val tag: String) {

    protected var on = false

    var showAble = true

    @get:JvmName("isOnValue")
    val isOn: Boolean
        get() = on

    fun isOn(): Boolean = on

    fun deniedMain(context: Context) {
        showAble = false
        SPUtil.updatePermissionTime(context, tag, System.currentTimeMillis())
        RxBus.getInstance().post(TipsSwitchEvent())
    }

    fun needMainShow(context: Context): Boolean {
        return showAble && QUtils.isOut24Time(context, tag)
    }
}
