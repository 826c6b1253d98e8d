/*
 * Answers the vibrateLong bridge call by running the device vibrator for 400 ms, but only when a
 * vibrator is present.
 */
package com.obdatix.biz.jsbridge.bridges

import android.os.Vibrator
import androidx.core.content.ContextCompat
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.obdatix.jsbridge.handler.JsSubscriber
import com.quanovan.bridge_annotation.JsBridge

/**
 * web 发起手机长震动
 */
@JsBridge(name = "vibrateLong")
class VibrateLongSubscribe : JsSubscriber() {
    override fun onCall(data: String?, function: CallBackFunction?) {
        data?.run {
            val vibrator = ContextCompat.getSystemService(context, Vibrator::class.java)
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(400L)
            }
        }
        // The reply is sent even when data is null or no vibration happened.
        function?.onCallBack(responseMessage())
    }
}
