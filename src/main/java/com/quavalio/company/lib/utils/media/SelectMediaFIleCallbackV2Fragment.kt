/*
 * Runs a fragment with no layout of its own that asks for a storage or camera permission, opens
 * the PictureSelector gallery or camera, compresses chosen images with Luban and hands the
 * resulting file paths to a SelectMediaResultCallback. The host must call setMediaType, and
 * optionally setMaxSelectNum, setRequestCode and setCallback, before the fragment is attached,
 * because onAttach reads mediaType to pick the permission and the screen to open. A denial, a
 * permission error, a picker cancel and a picker result each report to the callback and then
 * remove the fragment with commitAllowingStateLoss. VIDEO is handled only in onActivityResult.
 */
package com.quavalio.company.lib.utils.media

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.selbevan.qpermission.bean.PermissionResult
import com.quavalio.company.lib.permission.PermissionSection
import com.quavalio.company.lib.utils.GlideEngine
import com.luck.picture.lib.entity.LocalMedia
import io.reactivex.disposables.Disposable
import java.io.File
import top.zibin.luban.OnNewCompressListener
import top.zibin.luban.Luban
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.config.SelectMimeType
import com.selbevan.qpermission.PermissionHelper

class SelectMediaFIleCallbackV2Fragment : Fragment() {
    /**
     * Receives success, error or cancel. Every call is null-safe, so a fragment without a callback
     * still runs and removes itself silently.
     */
    private var callback: SelectMediaResultCallback? = null
    /**
     * Null until setMaxSelectNum is called, and selectPicture then allows a single image.
     */
    private var maxSelectNum: Int? = null
    private var mediaType: MediaType? = null
    /**
     * Compared only in onActivityResult. If it is never set, no result code can match, so the
     * result is dropped but the fragment is still removed.
     */
    private var requestCode: Int? = null
    /**
     * Holds the single pending permission request so that a new request or onDestroy can cancel
     * it.
     */
    private var disposable: Disposable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val bundle: Bundle? = arguments
        // Bundle.getLong returns 0 for a missing key, so both a missing bundle and a missing key
        // give section 0.
        val sectionId: Long = bundle?.getLong("sectionId") ?: 0L
        // mediaType must already be set here. For null or VIDEO nothing is requested, and the
        // fragment waits for onActivityResult to remove it.
        when (mediaType) {
            MediaType.SINGLE_PICTURE, MediaType.MULTI_PICTURE -> {
                // Drops any earlier request so that only one permission subscription can deliver
                // to this fragment.
                disposable?.dispose()
                disposable = PermissionHelper.requestSectionPermission(
                    requireActivity(),
                    PermissionSection.transformOldToQPermissionSection(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        sectionId
                    ),
                ).subscribe(
                    { aBoolean: PermissionResult ->
                        if (aBoolean.isGranted) {
                            selectPicture()
                        } else {
                            // 权益拒绝
                            callback?.cancel()
                            // Removal uses commitAllowingStateLoss because the callback can arrive
                            // after the activity has saved its state.
                            getActivity()?.getSupportFragmentManager()?.beginTransaction()?.remove(this)
                                ?.commitAllowingStateLoss()
                        }
                    },
                    { throwable: Throwable? ->
                        callback?.cancel()
                        getActivity()?.getSupportFragmentManager()?.beginTransaction()?.remove(this)
                            ?.commitAllowingStateLoss()
                    }
                )
            }

            MediaType.TAKE_CAMERA_PICTURE -> {
                disposable?.dispose()
                disposable = PermissionHelper.requestSectionPermission(
                    requireActivity(),
                    PermissionSection.transformOldToQPermissionSection(
                        Manifest.permission.CAMERA,
                        sectionId
                    ),
                ).subscribe(
                    { result: PermissionResult ->
                        if (result.isGranted) {
                            takeCameraPicture()
                        } else {
                            callback?.cancel()
                            getActivity()?.getSupportFragmentManager()?.beginTransaction()?.remove(this)
                                ?.commitAllowingStateLoss()
                        }
                    },
                    {
                        callback?.cancel()
                        getActivity()?.getSupportFragmentManager()?.beginTransaction()?.remove(this)
                            ?.commitAllowingStateLoss()
                    }
                )
            }

            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops a late permission result from calling selectPicture or
        // takeCameraPicture on a destroyed fragment.
        disposable?.dispose()
    }

    /**
     * 选择视频或者图片
     */
    fun setMediaType(mediaType: MediaType) {
        this.mediaType = mediaType
    }

    /**
     * 设置请求码
     * @param requestCode
     */
    fun setRequestCode(requestCode: Int) {
        this.requestCode = requestCode
    }

    /**
     * 设置能够选择的最大图片数量
     * @param maxSelectNum
     */
    fun setMaxSelectNum(maxSelectNum: Int) {
        this.maxSelectNum = maxSelectNum
    }

    /**
     * 设置请求回调
     * @param callback
     */
    fun setCallback(callback: SelectMediaResultCallback?) {
        this.callback = callback
    }

    /**
     * 去检查请求回来的数据
     * @param requestCode
     * @param resultCode
     * @param data
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a matching request code is parsed. Any other result still removes the fragment
        // below.
        if (this.requestCode == requestCode) {
            when (mediaType) {
                MediaType.SINGLE_PICTURE, MediaType.MULTI_PICTURE, MediaType.TAKE_CAMERA_PICTURE -> {
                    // Camera results share the picture path because both are parsed by
                    // PictureSelector.obtainSelectorList.
                    handleSelectPictureResult(data)
                }

                MediaType.VIDEO -> {
                    handleSelectVideoResult(data)
                }

                else -> {}
            }
        }
        // Removal runs whether or not the request code matched, so each activity result ends this
        // fragment.
        getActivity()?.getSupportFragmentManager()?.beginTransaction()?.remove(this)
            ?.commitAllowingStateLoss()
    }

    /**
     * Picks one readable path per item, in the order compressed, then path, then realPath, and
     * uses a candidate only if it is non-empty and exists on disk. For example, with three items
     * where the first has an existing compressPath, the second has no existing file and the third
     * has only realPath, the callback gets two paths and the second item is skipped.
     */
    private fun handleSelectPictureResult(result: MutableList<LocalMedia>?) {
        // A null or empty list is reported as an error with an empty message, not as a cancel.
        if (result?.isNotEmpty() == true) {
            val imagePaths: MutableList<String> = ArrayList<String>()
            for (localMedia: LocalMedia? in result) {
                if (localMedia == null) {
                    continue
                }
                val compressPath = localMedia.compressPath
                if (!compressPath.isNullOrEmpty() && File(compressPath).exists()) {
                    imagePaths.add(compressPath)
                    continue
                }

                val path: String? = localMedia.getPath()
                if (!path.isNullOrEmpty() && File(path).exists()) {
                    imagePaths.add(path)
                    continue
                }

                // 取原片路径-本地结果
                val realPath = localMedia.realPath
                if (!realPath.isNullOrEmpty() && File(realPath).exists()) {
                    imagePaths.add(realPath)
                    continue
                }
            }
            // If every item was skipped, the caller gets error rather than an empty success list.
            if (imagePaths.isNotEmpty()) {
                callback?.success(imagePaths)
            } else {
                callback?.error("")
            }
        } else {
            callback?.error("")
        }
    }

    private fun handleSelectVideoResult(data: Intent?) {
        // The video path comes only from the Intent's data URI. A missing URI or an unresolved
        // path both give an error with an empty message.
        if (data?.getData() != null) {
            val videoFilePath: String? =
                VideoUtils.getRealPathFromUri(data.getData(), requireContext())
            if (!videoFilePath.isNullOrEmpty()) {
                callback?.success(mutableListOf(videoFilePath))
            } else {
                callback?.error("")
            }
        } else {
            callback?.error("")
        }
    }

    private fun handleSelectPictureResult(data: Intent?) {
        // Overload that turns the raw Intent into the selector's list and then reuses the list
        // handler.
        handleSelectPictureResult(PictureSelector.obtainSelectorList(data))
    }

    //V2版本
    private fun selectPicture() {
        // The results come back through forResult's listener, not onActivityResult, so the
        // listener itself must remove the fragment.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .isOriginalControl(false)
            // 1 单选，2 多选
            .setSelectionMode(
                if (mediaType == MediaType.SINGLE_PICTURE) 1 else 2
            )
            .setMaxSelectNum(maxSelectNum ?: 1)
            .setImageSpanCount(3)
            .setImageEngine(GlideEngine.createGlideEngine())
            .isDisplayCamera(false)
            .setCompressEngine { context, source, call ->
                Luban.with(context)
                    .load(source)
                    .ignoreBy(70)
                    .setCompressListener(object : OnNewCompressListener {
                        // Luban's ignoreBy(70) threshold is in kilobytes. Each success passes the
                        // compressed file's absolute path back for the same source.
                        override fun onStart() {}
                        override fun onSuccess(source: String, compressFile: File) {
                            call?.onCallback(source, compressFile.absolutePath)
                        }

                        override fun onError(source: String, e: Throwable) {
                            // On a compression failure no compressed path is reported for that
                            // source, and handleSelectPictureResult can then fall back to path or
                            // realPath.
                            call?.onCallback(source, null)
                        }
                    }).launch()
            }
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // A cancel is reported with cancel, which differs from the empty-result error.
                override fun onCancel() {
                    callback?.cancel()
                    getActivity()?.getSupportFragmentManager()?.beginTransaction()?.remove(this@SelectMediaFIleCallbackV2Fragment)
                        ?.commitAllowingStateLoss()
                }

                override fun onResult(result: ArrayList<LocalMedia>?) {
                    handleSelectPictureResult(result)
                    getActivity()?.getSupportFragmentManager()?.beginTransaction()?.remove(this@SelectMediaFIleCallbackV2Fragment)
                        ?.commitAllowingStateLoss()
                }
            })
    }

    private fun takeCameraPicture() {
        // Camera capture uses the same Luban settings and result handling as selectPicture, but it
        // has no selection-mode or count limits.
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .setCompressEngine { context, source, call ->
                Luban.with(context)
                    .load(source)
                    .ignoreBy(70)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {}
                        override fun onSuccess(source: String, compressFile: File) {
                            call?.onCallback(source, compressFile.absolutePath)
                        }

                        override fun onError(source: String, e: Throwable) {
                            call?.onCallback(source, null)
                        }
                    }).launch()
            }
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onCancel() {
                    callback?.cancel()
                    getActivity()?.getSupportFragmentManager()?.beginTransaction()?.remove(this@SelectMediaFIleCallbackV2Fragment)
                        ?.commitAllowingStateLoss()
                }

                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A captured photo goes through the same fallback path logic as gallery
                    // images.
                    handleSelectPictureResult(result)
                    getActivity()?.getSupportFragmentManager()?.beginTransaction()?.remove(this@SelectMediaFIleCallbackV2Fragment)
                        ?.commitAllowingStateLoss()
                }
            })
    }
}
