/*
 * Answers the vibrateShort bridge call with a brief vibration whose feel depends on the type field
 * of the JSON payload, then always replies to the web side.
 */
package com.obdatix.biz.jsbridge.bridges

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.obdatix.jsbridge.handler.JsSubscriber
import com.quanovan.bridge_annotation.JsBridge

/**
 * web 发起手机短震动
 */
@JsBridge(name = "vibrateShort")
class VibrateShortSubscribe : JsSubscriber() {
    override fun onCall(data: String?, function: CallBackFunction?) {
        data?.run {
            val vibrator = ContextCompat.getSystemService(context, Vibrator::class.java)
            if (vibrator != null && vibrator.hasVibrator()) {
                val args = JSON.parseObject(data, HashMap::class.java)
                // On Android Q and newer the type chooses the effect: light gives EFFECT_TICK and
                // heavy gives EFFECT_HEAVY_CLICK, while medium, any other value or no type leave
                // effect null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    var strength = -1
                    var effect: VibrationEffect? = null
                    if (args["type"] == "light") {
                        effect = VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK)
                    }
                    if (args["type"] == "medium") {
                        strength = -1
                    }
                    if (args["type"] == "heavy") {
                        effect = VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK)
                    }
                    // With effect null, a 30 ms one-shot at amplitude -1, the platform default
                    // amplitude, plays instead.
                    vibrator.vibrate(effect ?: VibrationEffect.createOneShot(30, strength))
                } else {
                    // Older versions ignore type and vibrate for 30 ms.
                    vibrator.vibrate(30)
                }
            }
        }
        function?.onCallBack(responseMessage())
    }
}
