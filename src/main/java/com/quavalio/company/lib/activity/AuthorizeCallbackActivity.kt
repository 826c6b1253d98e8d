/*
 * Receives an authorization result in the launching intent's URI query, turns it into an
 * AuthorizeCallbackEvent posted on RxBus, records a click trace with the scene and success flag,
 * then finishes at once.
 */
package com.quavalio.company.lib.activity

import android.app.Activity
import android.os.Bundle
import com.quavalio.company.lib.event.AuthorizeCallbackEvent
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.quanovan.gartefen.entity.EventEntity
import flutter.bridge.gson.GsonUtils
import com.quavalio.company.lib.utils.RxBus

class AuthorizeCallbackActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 是否成功
        val isSuccess = intent.data?.getQueryParameter("isSuccess") ?: "0"
        // 跳转场景代码
        val scene = intent.data?.getQueryParameter("cloudResumeScene")

        // 用于标识用户授权该操作的一次性标识符
        val onceToken = intent.data?.getQueryParameter("onceToke")

        val event = AuthorizeCallbackEvent()
        // Any value other than "1" counts as failure, including the "0" default used when the
        // parameter is absent.
        event.success = isSuccess == "1"
        // A missing token becomes an empty string, so subscribers never see null.
        event.onceToken = onceToken ?: ""
        RxBus.getInstance().post(event)
        val eventEntity = EventEntity()
        val params = HashMap<String, String?>()
        params["cloudResumeScene"] = scene
        params["isSuccess"] = isSuccess
        // The trace remark is the JSON of scene and isSuccess; scene may be null there.
        eventEntity.remark = GsonUtils.GsonString(params)
        eventEntity.positionIdFir = "8142"
        eventEntity.positionIdSec = "1606"
        eventEntity.positionIdThi = "1415"
        TraceDataUtil.traceClickEvent(eventEntity)
        finish()
    }

}
