package com.quavalio.company.lib.utils

import android.content.Context
import com.quavalio.company.lib.api.CommonApiService
import com.quavalio.company.lib.bean.UserPersonalCenterEntity
import com.quavalio.company.lib.event.WeChatSwitchEvent
import com.quavalio.company.lib.http.DefaultTransformer
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.BaseObserver
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter

/**
 * The WeChat notification switch: on once the company bound WeChat for notifications (isAuthWx of
 * the personal centre), and the reminder to turn it on shown on the main page.
 */
class WechatSwitchManager private constructor() : MainTipsSwitchManager(TAG) {

    /**
     * Reads the binding from the personal centre, tells the pages (WeChatSwitchEvent), then calls
     * back.
     */
    fun init(callback: () -> Unit) {
        val context = QUtils.getContext()
        DiscipleHttp.create(CommonApiService::class.java).getPersonalCenterInfo(HashMap())
            .compose(DefaultTransformer(context))
            .subscribe(object : BaseObserver<BaseResponse<UserPersonalCenterEntity>>(context) {
                override fun onNext(response: BaseResponse<UserPersonalCenterEntity>) {
                    on = response.data?.authWx == true
                    val event = WeChatSwitchEvent()
                    event.isOn = on
                    RxBus.getInstance().post(event)
                    callback()
                }
            })
    }

    /**
     * Opens the page that binds WeChat notifications.
     */
    fun toSet(context: Context?) {
        QtsRouter.newInstance("/user/wechat_notify").navigation(context)
    }

    companion object {
        const val TAG = "WechatSwitchManager"

        @get:JvmName("instanceValue")
        val instance: WechatSwitchManager by lazy { WechatSwitchManager() }

        @JvmStatic
        fun getInstance(): WechatSwitchManager = instance
    }
}
