/*
 * Connects a web page's "chooseImage" call to native photo and video picking, uploads what the
 * user picks, and answers the page with one JSON string. onCall checks that the host is an
 * Activity, keeps the callback and resets the result list, then sends the request to selectAll for
 * images or chooseVideo for video. Images come from the camera, the album or a chooser dialog and
 * are uploaded one at a time through a recursive observer chain that fills photoBeanList. A video
 * is sent as one multipart request. Replies use code 0 for success and 1 for failure, and most
 * cancel paths use 2.
 */
package com.obdatix.biz.jsbridge.bridges

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.obdatix.biz.jsbridge.BizBridgeService
import com.obdatix.biz.jsbridge.bean.PhotoV2Bean
import com.obdatix.biz.jsbridge.bean.UploadAudioResp
import com.obdatix.biz.jsbridge.media.MediaSelectUtil
import com.obdatix.biz.jsbridge.media.SelectMediaResultCallback
import com.obdatix.common.util.QTListUtils
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.entity.TimeoutConfig
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.BaseObserver
import com.obdatix.jsbridge.handler.MultiMethod
import com.obdatix.jsbridge.handler.MultiMethodSubscriber
import com.obdatix.mobile.qtsui.dialog.QtsBottomListDialog
import com.quanovan.bridge_annotation.JsBridge
import com.quanovan.bridge_annotation.enums.JsBridgeLifecycle
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.util.HashMap

@JsBridge(lifecycle = JsBridgeLifecycle.HOST, name = "chooseImage")
class ImagePickSubscribe : MultiMethodSubscriber() {
    /**
     * Set again on each onCall. Every picker, dialog and upload reply goes through this one field,
     * so a new call made before an earlier one finishes takes over the earlier call's later
     * replies.
     */
    private var callback: CallBackFunction? = null
    /**
     * Collects upload results across the uploadImageSingle chain. It is cleared at the start of
     * every onCall, so a reply carries only the current call's images.
     */
    private val photoBeanList: MutableList<PhotoV2Bean> = mutableListOf()
    override fun onCall(data: String?, callback: CallBackFunction?) {
        // The pickers and the dialog need an Activity, so any other context is rejected with code
        // 1 before any state changes.
        if (context !is Activity) {
            callback?.onCallBack(responseMessage(1, "context is not Activity", null))
            return
        }
        this.callback = callback
        photoBeanList.clear()
        // When data is null the call sends no reply.
        if (data != null) {
            // Nested JSON objects and arrays in the result come back as fastjson JSONObject and
            // JSONArray, which the casts in selectAll and chooseVideo expect. For example,
            // {"method":"selectAll","params":{"count":3,"sourceTypes":["album"]}} goes to
            // selectAll.
            val params = JSON.parseObject(data, HashMap::class.java)
            when (params["method"]) {
                "selectAll" -> {
                    selectAll(params)
                }
                "chooseVideo" -> {
                    chooseVideo(params)
                }
                else -> {
                    // Any other method value gets a failure reply built by responseMessage.
                    callback?.onCallBack(responseMessage(false))
                }
            }
        }


    }

    override fun onCall(data: String?, params: Any?, callback: CallBackFunction?) {

    }

    @MultiMethod("selectAll")
    fun selectAll(param: HashMap<*, *>) {
        // A missing key or a wrong type in "params" throws at these casts. Only sectionId may be
        // absent, and uploadParams falls back to an empty object.
        val paramObject = param["params"] as JSONObject
        val count = paramObject["count"] as Int
        val sourceTypes = paramObject["sourceTypes"] as JSONArray
        val sectionId = paramObject["sectionId"] as Int?
        val uploadParams = (paramObject["uploadParams"] ?: JSONObject()) as JSONObject
        // ["album","camera"] opens the chooser dialog, ["camera"] opens the camera directly, and a
        // single value that is neither does nothing.
        if (sourceTypes.size > 1) {
            showImportPictureModeDialog(count, uploadParams)
        } else {
            if (sourceTypes[0] == "album") {
                // A null sectionId becomes 0 before it is passed on as a Long.
                selectPicture(count, sectionId?.toLong() ?: 0, uploadParams)

            } else if (sourceTypes[0] == "camera") {
                takeCameraPicture(sectionId?.toLong() ?: 0, uploadParams)
            }
        }


    }

    @MultiMethod("chooseVideo")
    fun chooseVideo(param: HashMap<*, *>) {
        val paramObject = param["params"] as JSONObject
        val uploadParams = paramObject["uploadParams"] ?: JSONObject()
        selectVideo(uploadParams as JSONObject)
    }

    /**
     * Error replies with code 1 and the picker's message, and cancel replies with code 2. Success
     * turns the returned paths into Files and starts the image upload chain.
     */
    private fun takeCameraPicture(sectionId: Long = 0, uploadParams: JSONObject) {
        context.let {
            MediaSelectUtil.takeCameraPicture(context as Activity, object : SelectMediaResultCallback {
                override fun error(error: String) {
                    val map = hashMapOf<String, Any>()
                    map["code"] = 1
                    map["msg"] = error
                    callback?.onCallBack(JSON.toJSONString(map))
                }

                override fun success(list: MutableList<String>) {
                    // An empty result returns without any reply to the page.
                    if (QTListUtils.isEmpty(list)) {
                        return
                    }
                    val files = list.map { File(it) }
                    uploadImageToQiNiu(files, uploadParams)
                }

                override fun cancel(error: String?) {
                    val map = hashMapOf<String, Any>()
                    map["code"] = 2
                    callback?.onCallBack(JSON.toJSONString(map))
                }
            }, sectionId)
        }
    }

    private fun selectPicture(count: Int, sectionId: Long = 0, uploadParams: JSONObject) {
        context.let {
            // count is passed to the picker as the number of pictures that may be picked.
            MediaSelectUtil.selectMultiPicture(context as Activity, count, 0, object : SelectMediaResultCallback {
                override fun error(error: String) {
                    val map = hashMapOf<String, Any>()
                    map["code"] = 1
                    map["msg"] = error
                    callback?.onCallBack(JSON.toJSONString(map))
                }

                override fun success(list: MutableList<String>) {
                    if (QTListUtils.isEmpty(list)) {
                        return
                    }
                    val files = list.map { File(it) }
                    uploadImageToQiNiu(files, uploadParams)
                }

                override fun cancel(error: String?) {
                    val map = hashMapOf<String, Any>()
                    map["code"] = 2
                    callback?.onCallBack(JSON.toJSONString(map))
                }
            }, sectionId)
        }
    }

    /**
     * Only the first returned path is uploaded. An empty success list sends no reply.
     */
    private fun selectVideo(uploadParams: JSONObject) {
        context.let {
            MediaSelectUtil.selectVideo(context as Activity, 0, object : SelectMediaResultCallback {
                override fun error(error: String) {
                    val map = hashMapOf<String, Any>()
                    map["code"] = 1
                    map["msg"] = error
                    callback?.onCallBack(JSON.toJSONString(map))
                }

                override fun success(list: MutableList<String>) {
                    if (list.isNotEmpty()) {
                        uploadVideo(list[0], uploadParams)
                    }
                }

                // Here a cancel is reported as code 1 with a fixed message, not as code 2.
                override fun cancel(msg: String?) {
                    val map = hashMapOf<String, Any>()
                    map["code"] = 1
                    map["msg"] = "用户取消选择"
                    callback?.onCallBack(JSON.toJSONString(map))
                }
            })
        }
    }

    /**
     * The items are take photo, album and cancel. The first two call their pickers without a
     * sectionId, so the default 0 is used. The cancel item replies with code 2.
     */
    private fun showImportPictureModeDialog(count: Int, uploadParams: JSONObject) {
        QtsBottomListDialog.with(context).withItemTexts("拍照", "我的相册", "取消").withItemClicks({
            takeCameraPicture(uploadParams = uploadParams)
        }, {
            selectPicture(count, uploadParams = uploadParams)
        }, {
            val map = hashMapOf<String, Any>()
            map["code"] = 2
            callback?.onCallBack(JSON.toJSONString(map))
        }).show()
    }

    private fun uploadImageToQiNiu(list: List<File>, uploadParams: JSONObject) {
        // The loading indicator stays up for the whole chain. It is dismissed only by the final
        // onComplete or by an onError.
        showLoading("图片上传中")
        uploadImageSingle(list, 0, uploadParams)
    }

    // Uploads the files one after another and reports all results after the last one
    private fun uploadImageSingle(list: List<File>, index: Int, uploadParams: JSONObject) {
        // list[index] needs a non-empty list. Both callers return early on an empty result.
        uploadImageV2(list[index], uploadParams).subscribe(object : BaseObserver<PhotoV2Bean>(context) {
            // A failure on any file ends the chain with code 1. Any beans already in photoBeanList
            // are left out of the reply.
            override fun onError(e: Throwable) {
                super.onError(e)
                val map = hashMapOf<String, Any>()
                map["code"] = 1
                map["msg"] = "上传失败"
                dismissLoading()
                callback?.onCallBack(JSON.toJSONString(map))
            }

            override fun onComplete() {
                // With 3 files, completing index 0 starts index 1 and then index 2. Since 2 equals
                // size-1, the combined reply is sent.
                if (index < list.size - 1) {
                    uploadImageSingle(list, index + 1, uploadParams)
                } else {
                    val map = hashMapOf<String, Any>()
                    // Code 1 without data is sent if the chain completed but no onNext delivered a
                    // bean.
                    if (photoBeanList.isNotEmpty()) {
                        map["code"] = 0
                        map["data"] = photoBeanList
                    } else {
                        map["code"] = 1
                    }
                    dismissLoading()
                    callback?.onCallBack(JSON.toJSONString(map))
                }
            }

            override fun onNext(t: PhotoV2Bean) {
                photoBeanList.add(t)
            }
        })
    }

    private fun uploadVideo(imagePath: String, uploadParams: JSONObject) {
        val file = File(imagePath)
        // A missing file is reported with code 1 before the loading indicator is shown, so there
        // is nothing to dismiss.
        if (!file.exists()) {
            val map = hashMapOf<String, Any>()
            map["code"] = 1
            map["msg"] = "文件不存在"
            callback?.onCallBack(JSON.toJSONString(map))
            return
        }

        showLoading("视频上传中")
        val requestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val builder = MultipartBody.Builder()
        // The file goes in the "video" part. Each uploadParams entry is then added as a text field
        // using its toString value.
        builder.addFormDataPart("video", file.name, requestBody)
        val keys = uploadParams.keys
        for (key in keys) {
            builder.addFormDataPart(key, uploadParams[key].toString())
        }
        val timeoutConfig = TimeoutConfig()
        timeoutConfig.writeTimeout = 60
        timeoutConfig.readTimeout = 60
        timeoutConfig.connectTimeout = 60
        // The response passes through VideoTransformer before it reaches the observer below.
        DiscipleHttp.create(BizBridgeService::class.java).requestUploadAudio(builder.build(), timeoutConfig).compose(
            VideoTransformer(context)
        ).subscribe(object : BaseObserver<BaseResponse<UploadAudioResp>>(context) {
            override fun onError(e: Throwable) {
                super.onError(e)
                val map = hashMapOf<String, Any>()
                map["code"] = 1
                map["msg"] = "请求异常"
                dismissLoading()
                file.delete()
                callback?.onCallBack(JSON.toJSONString(map))
            }

            override fun onNext(t: BaseResponse<UploadAudioResp>) {
                // Success needs both the success flag and non-null data. A missing videoUrl or
                // thumbUrl is sent as an empty string.
                if (t.success && t.data != null) {
                    val map = HashMap<String, Any>()
                    map["code"] = 0
                    val data = HashMap<String, Any>()
                    data["videoUrl"] = t.data?.videoUrl ?: ""
                    data["thumbUrl"] = t.data?.thumbUrl ?: ""
                    map["data"] = data
                    callback?.onCallBack(JSON.toJSONString(map))
                } else {
                    val map = HashMap<String, Any>()
                    map["code"] = 1
                    // A server-side failure passes the server's msg through with code 1.
                    map["msg"] = t.msg
                    callback?.onCallBack(JSON.toJSONString(map))
                }
            }

            // The local video file is deleted after the request completes or fails.
            override fun onComplete() {
                dismissLoading()
                file.delete()
            }
        })
    }

    private fun uploadImageV2(file: File, uploadParams: JSONObject): Observable<PhotoV2Bean?> {
        if (!file.exists()) {
            // A missing file becomes an error stream. In uploadImageSingle this lands in onError
            // and ends the chain with code 1.
            return Observable.error(IllegalArgumentException())
        }
        val requestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        // The image uses the "image" part, and the extra fields and timeouts match those of the
        // video upload.
        val builder = MultipartBody.Builder().addFormDataPart("image", file.name, requestBody)
        val keys = uploadParams.keys
        for (key in keys) {
            builder.addFormDataPart(key, uploadParams[key].toString())
        }
        val timeoutConfig = TimeoutConfig()
        timeoutConfig.writeTimeout = 60
        timeoutConfig.readTimeout = 60
        timeoutConfig.connectTimeout = 60
        // The map unwraps each response to its data, which is what onNext in uploadImageSingle
        // adds to photoBeanList.
        return DiscipleHttp.create(BizBridgeService::class.java).requestUploadHealthImage(builder.build(), timeoutConfig).compose(ImageV2Transformer(context)).map {
            it.data
        }
    }
}
