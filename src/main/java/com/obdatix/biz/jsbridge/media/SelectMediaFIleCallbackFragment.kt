/*
 * Runs one media task in a fragment with no UI, chosen by mediaType: pick gallery pictures, take a
 * photo, pick a video through the system chooser, or save a video to the album. Callers must set
 * the type, request code, URL, limit and callbacks before the fragment is attached, because
 * onAttach reads them at once to decide what to launch. Results arrive through PictureSelector
 * listeners, onActivityResult or onRequestPermissionsResult, and are turned into file paths or
 * error messages for SelectMediaResultCallback or SaveVideoResultCallback. The result handlers
 * call finish, which removes the fragment from its activity.
 */
package com.obdatix.biz.jsbridge.media

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.quavalio.company.lib.widget.dialog.PermissionInstructionsDialog
import com.luck.picture.lib.entity.LocalMedia
import com.obdatix.common.util.ImageUtil
import com.obdatix.common.util.SystemPermissionUtil
import com.quanovan.mobile.qpm.QPM
import com.quanovan.mobile.qpm.bean.BridgeLogBean
import com.quanovan.mobile.qpm.bean.PayloadBean

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.ArrayList

import com.luck.picture.lib.engine.CompressFileEngine
import okhttp3.Response
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import okhttp3.Call
import okhttp3.Callback
import com.luck.picture.lib.permissions.PermissionChecker
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.permissions.PermissionResultCallback
import com.luck.picture.lib.interfaces.OnRequestPermissionListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import top.zibin.luban.Luban
import com.luck.picture.lib.utils.ToastUtils
import okhttp3.OkHttpClient
import top.zibin.luban.OnNewCompressListener
import okhttp3.Request

@Deprecated("")
class SelectMediaFIleCallbackFragment : Fragment() {
    /**
     * If this is still null at attach time, onAttach falls into its empty else branch and launches
     * nothing.
     */
    private var mediaType: MediaType? = null
    /**
     * When null, launches and permission requests fall back to 0, but onActivityResult compares
     * this field itself, so a null field never matches 0 and the result is dropped before finish.
     */
    private var requestCode: Int? = null
    private var videoUrl: String? = null
    private var callback: SelectMediaResultCallback? = null

    /**
     * Null means the gallery allows one picture, via the `?: 1` in selectPicture.
     */
    private var maxSelectNum: Int? = null
    private var saveVideoCallback: SaveVideoResultCallback? = null
    /**
     * Created on first use with requireActivity(), so the first access must happen while attached.
     * It is shown in onAttach and dismissed in onRequestPermissionsResult.
     */
    private val permissionInstructionsDialog by lazy {
        PermissionInstructionsDialog(requireActivity()).withPermissionName(
            "媒体权限说明"
        ).withPermissionInstructions("要授权媒体权限，才可以上传或保存图片/视频")
    }
    /**
     * Holds the URL of the current download only so handleException can put it into the logged
     * extra text.
     */
    private var data: String = ""

    /**
     * Like the other setters, this only stores a value; it takes effect only if called before
     * onAttach runs.
     */
    fun setVideoUrl(url: String) {
        this.videoUrl = url
    }

    fun setCallback(callback: SelectMediaResultCallback?) {
        this.callback = callback
    }

    fun setMaxSelectNum(maxSelectNum: Int) {
        this.maxSelectNum = maxSelectNum
    }

    fun setMediaType(mediaType: MediaType) {
        this.mediaType = mediaType
    }

    fun setSaveVideoCallback(saveVideoCallback: SaveVideoResultCallback?) {
        this.saveVideoCallback = saveVideoCallback
    }

    fun setRequestCode(requestCode: Int) {
        this.requestCode = requestCode
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        when (mediaType) {
            MediaType.MULTI_PICTURE, MediaType.SINGLE_PICTURE -> {
                // With the permission already granted, the gallery opens at once; otherwise the
                // instructions dialog stays up while the system prompt is shown.
                if (SystemPermissionUtil.checkSystemPermissionStatus(
                        context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    selectPicture()
                } else {
                    permissionInstructionsDialog.show()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        // From Android 13 the image read permission is requested instead; the
                        // grant brings control back to onRequestPermissionsResult, which reopens
                        // the gallery.
                        requestPermissions(arrayOf(Manifest.permission.READ_MEDIA_IMAGES), requestCode ?: 0)
                    else
                        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode ?: 0)
                }
            }

            MediaType.TAKE_CAMERA_PICTURE -> {// 拍照
                // Camera permissions are not requested here; takeCameraPicture hands them to the
                // selector's permission interceptor.
                takeCameraPicture()
            }

            MediaType.VIDEO -> {
                // ACTION_GET_CONTENT with CATEGORY_OPENABLE returns a content URI in
                // onActivityResult, which handleSelectVideoResult turns into a file path.
                val intent = Intent()
                intent.action = Intent.ACTION_GET_CONTENT
                intent.type = "video/*"
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("video/*"))
                // If no app can handle the intent, the launch throws and the exception is only
                // printed; no callback is invoked and finish is not called here.
                try {
                    startActivityForResult(intent, requestCode ?: 0)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            MediaType.SAVE_VIDEO -> {
                // Below Android 10 the legacy write permission is checked and requested first;
                // from Android 10 on, saving starts directly without a request.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {//Android10之前版本
                    if (SystemPermissionUtil.checkSystemPermissionStatus(
                            context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        saveVideoToAlbum()
                    } else {
                        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode ?: 0)
                    }
                } else {
                    saveVideoToAlbum()
                }
            }

            else -> {}
        }
    }

    private fun selectPicture() {
        // Single or multiple selection follows mediaType. Each chosen file passes through the
        // Luban compressor before the result listener fires.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .isOriginalControl(false)
            .setSelectionMode(if (mediaType == MediaType.SINGLE_PICTURE) SelectModeConfig.SINGLE else SelectModeConfig.MULTIPLE)
            .setMaxSelectNum(maxSelectNum ?: 1)
            .setImageSpanCount(3)
            .setImageEngine(GlideEngine.createGlideEngine())
            .isDisplayCamera(false)
            .setCompressEngine(CompressFileEngine { context, list, call ->
                Luban.with(context)
                    .load(list)
                    .ignoreBy(70)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {

                        }

                        // Passing the source together with the compressed path lets the selector
                        // record the compressed file; handleSelectPictureResult then prefers that
                        // path.
                        override fun onSuccess(source: String, compressFile: File) {
                            call?.onCallback(source, compressFile.absolutePath)
                        }

                        override fun onError(source: String?, e: Throwable?) {
                            // A null result path tells the selector that this file has no
                            // compressed copy, so the fallback paths are used for it later.
                            call?.onCallback(source, null)
                        }

                    }).launch()
            })
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    handleSelectPictureResult(result)
                    finish()
                }

                override fun onCancel() {
                    // Passes a null message, unlike the permission-denied path, which passes a
                    // text reason.
                    callback?.cancel(null)
                    finish()
                }
            })

    }

    private fun takeCameraPicture() {

        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .setOutputCameraDir(context?.filesDir?.absolutePath ?: "")
            .setCompressEngine(CompressFileEngine { context, list, call ->
                Luban.with(context)
                    .load(list)
                    .ignoreBy(70)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {

                        }

                        override fun onSuccess(source: String, compressFile: File) {
                            call?.onCallback(source, compressFile.absolutePath)
                        }

                        override fun onError(source: String?, e: Throwable?) {
                            call?.onCallback(source, null)
                        }

                    }).launch()
            })
            .setPermissionsInterceptListener(object : OnPermissionsInterceptListener {
                // Only the first permission in the array is checked, so the answer for a
                // multi-permission request rests on that entry alone.
                override fun hasPermissions(fragment: Fragment, permissionArray: Array<String>): Boolean {
                    return if (fragment.activity != null)
                        SystemPermissionUtil.checkSystemPermissionStatus(fragment.requireActivity(), permissionArray[0])
                    else false
                }

                override fun requestPermission(
                    fragment: Fragment,
                    permissionArray: Array<String>,
                    call: OnRequestPermissionListener
                ) {
                    if (fragment.activity != null) {
                        val dialog =
                            PermissionInstructionsDialog(fragment.requireActivity()).withPermissionName(
                                "相机权限说明"
                            ).withPermissionInstructions("要授权相机权限，才可以上传或保存图片")
                        // The instructions dialog is shown only for a camera request; other
                        // requests go ahead without it, which is why both result branches check
                        // isShowing before dismissing.
                        if (permissionArray[0] == Manifest.permission.CAMERA) {
                            dialog.show()
                        }
                        // The selector waits on call.onCall: true lets it open the camera, false
                        // stops it.
                        PermissionChecker.getInstance().requestPermissions(fragment, permissionArray, object : PermissionResultCallback {
                            override fun onGranted() {
                                if (dialog.isShowing)
                                    dialog.dismiss()
                                call.onCall(permissionArray, true)
                            }

                            override fun onDenied() {
                                if (dialog.isShowing)
                                    dialog.dismiss()
                                call.onCall(permissionArray, false)
                            }

                        })
                    }
                }

            })
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    handleSelectPictureResult(result)
                    finish()
                }

                override fun onCancel() {
                    callback?.cancel(null)
                    finish()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with another request code are ignored, but finish still runs below, so the
        // fragment is removed either way.
        if (this.requestCode == requestCode) {
            when (mediaType) {
                MediaType.MULTI_PICTURE, MediaType.SINGLE_PICTURE, MediaType.TAKE_CAMERA_PICTURE -> handleSelectPictureResult(
                    data
                )

                // Any result code other than RESULT_CANCELED is handed to handleSelectVideoResult,
                // which reports an error itself when no URI came back.
                MediaType.VIDEO -> if (resultCode == android.app.Activity.RESULT_CANCELED) callback?.cancel(null) else handleSelectVideoResult(data)
                else -> {}
            }
        }
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The dialog is dismissed even when only the save-video request, which never showed it, is
        // being answered.
        permissionInstructionsDialog.dismiss()

        // Only the first grant result decides; a grant reruns the action that needed it, and
        // SAVE_VIDEO reaches saveVideoToAlbum here.
        if (grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED) {
            when (mediaType) {
                MediaType.MULTI_PICTURE, MediaType.SINGLE_PICTURE -> selectPicture()
                MediaType.SAVE_VIDEO -> saveVideoToAlbum()
                else -> {}
            }
        } else {
            // After a denial, a false rationale flag means the system will not prompt again, so
            // the user is sent to the app's details settings page instead.
            if (permissions.isNotEmpty() && !ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permissions[0])) {
                ToastUtils.showToast(context, "您还没有开启媒体权限，请去设置中开启")
                val localIntent = Intent()
                localIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                localIntent.data = Uri.parse("package:" + requireActivity().packageName)
                startActivity(localIntent)
            }

            // Both callbacks are told, since either one may be the one that was set for this
            // request.
            callback?.cancel("权限被拒绝")
            saveVideoCallback?.error("权限未开启", 5001)
            finish()
        }
    }

    private fun handleSelectVideoResult(data: Intent?) {
        if (data != null && data.data != null) {
            // An unresolved URI gives a null or empty path, which is reported as an error with an
            // empty message.
            val path = VideoUtils.getRealPathFromUri(data.data, requireContext())
            if (path.isNullOrEmpty()) {
                callback?.error("")
            } else {
                callback?.success(mutableListOf(path))
            }
        } else {
            callback?.error("")
        }
    }


    private fun handleSelectPictureResult(data: Intent?) {
        // Rebuilds the selected media list from the returned intent so both result routes share
        // the list handler below.
        val result = PictureSelector.obtainSelectorList(data)
        handleSelectPictureResult(result)
    }

    /**
     * For each item the compressed path is tried first, then path, then realPath, and the first
     * one that names an existing file wins. Example: a missing compressPath and a path that is not
     * a file on disk fall through to realPath. Items with no existing file are skipped.
     */
    private fun handleSelectPictureResult(result: List<LocalMedia>?) {
        if (!result.isNullOrEmpty()) {

            val compressedList = mutableListOf<String>()
            for (localMedia in result) {
                if (localMedia == null)
                    continue

                var path = localMedia.compressPath
                if (!android.text.TextUtils.isEmpty(path)) {
                    val file = File(path)
                    if (file.exists()) {
                        compressedList.add(path)
                        continue
                    }
                }
                path = localMedia.path
                if (!android.text.TextUtils.isEmpty(path)) {
                    val file = File(path)
                    if (file.exists()) {
                        compressedList.add(path)
                        continue
                    }
                }
                path = localMedia.realPath
                if (!android.text.TextUtils.isEmpty(path)) {
                    val file = File(path)
                    if (file.exists()) {
                        compressedList.add(path)
                    }
                }
            }
            // Success is reported only when at least one item produced an existing file.
            if (compressedList.isNotEmpty()) {
                callback?.success(compressedList)
            } else {
                callback?.error("")
            }
        } else {
            callback?.error("")
        }
    }

    // 保存视频
    private fun saveVideoToAlbum() {
        if (this.videoUrl != null) {
            // A file URL is saved directly, with the same string used as both source and save
            // name.
            if (videoUrl!!.startsWith("file")) {
                saveToAlbum(videoUrl!!, videoUrl!!)
            } else if (videoUrl!!.startsWith("http")) {
                downloadVideo(videoUrl!!)
            } else {
                saveVideoCallback?.error("视频地址错误", 5003)
                finish()
            }
        }
    }

    private fun saveToAlbum(filePath: String, saveName: String) {
        // Reports the outcome and then removes the fragment; when reached from downloadVideo this
        // runs on OkHttp's background callback thread.
        if (ImageUtil.saveVideoToAlbum(activity, filePath, saveName)) {
            saveVideoCallback?.success()
        } else {
            saveVideoCallback?.error("保存出错", 5003)
        }
        finish()
    }

    private fun downloadVideo(url: String) {
        data = url
        // A new OkHttpClient is built for each download, and the call is asynchronous, so the
        // callbacks below run off the main thread.
        val call = OkHttpClient().newCall(Request.Builder().url(url).build())
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, ex: IOException) {
                handleException(ex, true)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    var inputStream: InputStream? = null
                    var fos: FileOutputStream? = null

                    try {
                        inputStream = response.body!!.byteStream()

                        // The millisecond prefix keeps repeated downloads from sharing one file
                        // name in the app-specific external directory.
                        val file = File(
                            context?.getExternalFilesDir(null),
                            "${System.currentTimeMillis()}qts_downloaded_video.mp4"
                        )
                        if (!file.exists()) {
                            file.createNewFile()
                        }

                        fos = FileOutputStream(file)
                        val buffer = ByteArray(4096)
                        var mLen: Int
                        // Copies the body in 4096-byte chunks until read returns -1 at the end of
                        // the stream.
                        while ((inputStream.read(buffer).also { mLen = it }) != -1) {
                            fos.write(buffer, 0, mLen)
                        }

                        // The album name takes a fresh timestamp, which can differ from the one in
                        // the downloaded file's name.
                        saveToAlbum(file.path, "${System.currentTimeMillis()}downloaded_video.mp4")
                    } catch (e: IOException) {
                        // A read or write failure is treated as a network error, so it maps to one
                        // of the network error codes in handleException.
                        handleException(e, true)
                    } finally {
                        inputStream?.close()
                        fos?.close()
                    }
                } else {
                    // The unread response is closed here because the success branch, which closes
                    // its stream in finally, does not run.
                    response.close()
                    handleException(null, false)
                }
            }
        })
    }

    /**
     * Picks a log type and an error code from the exception class, sends the log through the JS
     * bridge probe, and then removes the fragment. A timeout maps to 5004, a connection failure to
     * 5005, and anything else, including a failed HTTP status with a null exception, to 5006.
     */
    private fun handleException(ex: IOException?, isNetWorkError: Boolean) {
        // Any exception thrown while reporting, including one from the callback, is swallowed, so
        // finish below still runs.
        try {
            val payloadBean = PayloadBean()
            payloadBean.eventType = "27"
            if (isNetWorkError) {
                when (ex) {
                    is SocketTimeoutException -> {
                        payloadBean.type = "socket_timeout"
                        saveVideoCallback?.error("请求超时：${ex.message}", 5004)
                    }

                    is ConnectException -> {
                        payloadBean.type = "connect_error"
                        saveVideoCallback?.error("网络连接异常：${ex.message}", 5005)
                    }

                    else -> {
                        payloadBean.type = "other_net_error"
                        saveVideoCallback?.error("网络异常：${ex?.message}", 5006)
                    }
                }
            } else {
                payloadBean.type = "other_net_error"
                saveVideoCallback?.error("网络异常", 5006)
            }
            val bridgeLogBean = BridgeLogBean()
            bridgeLogBean.fnName = "downloadVideo"
            bridgeLogBean.extra = "错误信息：${ex?.message}，数据源：${data}"
            payloadBean.bridgeLogBean = bridgeLogBean
            QPM.getJsBridgeProbe().probe(payloadBean)
        } catch (e: Exception) {

        }
        finish()
    }

    private fun finish() {
        // With no activity attached there is nothing to remove from, and the call does nothing.
        activity?.let {
            val transaction = it.supportFragmentManager.beginTransaction()
            transaction.remove(this)
            // commitAllowingStateLoss does not throw when called after the activity has saved its
            // state, as can happen when a callback arrives late.
            transaction.commitAllowingStateLoss()
        }
    }

}
