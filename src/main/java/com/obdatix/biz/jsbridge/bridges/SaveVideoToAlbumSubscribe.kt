/*
 * Handles the saveVideoToPhotosAlbum bridge call from web: it reads filePath from the JSON
 * payload, passes it with the host Activity to MediaSelectUtil.saveVideoToAlbum, and answers
 * through the JS callback with a JSON object of code and msg. Success replies code 0, a failed
 * save forwards the callback's own code and message, and a missing or non-string path replies
 * 5002.
 */
package com.obdatix.biz.jsbridge.bridges

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.obdatix.biz.jsbridge.media.MediaSelectUtil
import com.obdatix.biz.jsbridge.media.SaveVideoResultCallback
import com.obdatix.common.util.ExecutorImpl
import com.obdatix.jsbridge.handler.JsSubscriber
import com.quanovan.bridge_annotation.JsBridge

/**
 * web 保存视频到相册
 */
@JsBridge(name = "saveVideoToPhotosAlbum")
class SaveVideoToAlbumSubscribe : JsSubscriber() {
    override fun onCall(data: String?, function: CallBackFunction?) {
        // A null payload ends the call with no reply at all, unlike the vibrate bridges, which
        // always answer.
        data?.run {
            val ctx = context
            // The save needs an Activity, so any other context replies -1 before the payload is
            // parsed.
            if (ctx !is Activity) {
                function?.onCallBack(responseMessage(-1, "上下文异常", null))
                return
            }
            val jsonMap = hashMapOf<String, Any>()
            // Malformed JSON makes fastjson throw here, so no reply is sent.
            val args = JSON.parseObject(data, HashMap::class.java)
            val path = args["filePath"]

            if (path is String) {
                MediaSelectUtil.saveVideoToAlbum(
                    context as Activity,
                    10001,
                    path,
                    object : SaveVideoResultCallback {
                        override fun error(msg: String, code: Int) {
                            ExecutorImpl.ui {
                                jsonMap["code"] = code
                                jsonMap["msg"] = msg
                                function?.onCallBack(JSON.toJSONString(jsonMap))
                            }
                        }

                        override fun success() {
                            ExecutorImpl.ui {
                                jsonMap["code"] = 0
                                jsonMap["msg"] = "保存成功"
                                function?.onCallBack(JSON.toJSONString(jsonMap))
                            }
                        }
                    })
            } else {
                jsonMap["code"] = 5002
                jsonMap["msg"] = "文件地址错误"
                function?.onCallBack(JSON.toJSONString(jsonMap))
            }
        }
    }
}
