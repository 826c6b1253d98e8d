package com.quavalio.company.lib.utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.quavalio.company.lib.bean.MemberRightsShowEntity
import com.quavalio.company.lib.bean.MsgDataResp
import com.quavalio.company.lib.event.PushSwitchEvent

/**
 * The app's push switch, i.e. whether the system lets it show notifications, and the reminder
 * to turn it on shown on the main page (at most once a day after being closed).
 */
class AppSwitchManager private constructor() : MainTipsSwitchManager(TAG) {

    var memberRightsShowEntity: MemberRightsShowEntity? = null

    /**
     * Reads the system switch, tells the pages (PushSwitchEvent), then calls back.
     */
    fun init(callback: () -> Unit) {
        refresh(QUtils.getContext())
        callback()
    }

    private fun refresh(context: Context) {
        on = NotificationManagerCompat.from(context).areNotificationsEnabled()
        val event = PushSwitchEvent()
        event.isOn = on
        RxBus.getInstance().post(event)
    }

    /**
     * The message notification settings were loaded; the switch is read again with them.
     */
    fun updateSwitchDetail(msgDataResp: MsgDataResp?, context: Context) {
        refresh(context)
    }

    fun updateMemberRightsShowEntity(entity: MemberRightsShowEntity?) {
        memberRightsShowEntity = entity
    }

    companion object {
        const val TAG = "AppSwitchManager"

        @get:JvmName("instanceValue")
        val instance: AppSwitchManager by lazy { AppSwitchManager() }

        @JvmStatic
        fun getInstance(): AppSwitchManager = instance
    }
}
