/*
 * Lets a host pick images from the gallery, take a camera photo, or choose a video, and reports
 * the resulting file paths through a SelectMediaResultCallback. The host configures the fragment
 * with the setters, then attaches it, and onAttach starts the flow chosen by mediaType. Image
 * flows go through PictureSelector with Luban compression and report back via forResult listeners,
 * while the video flow uses a system picker and returns through onActivityResult. Every completed,
 * cancelled or denied flow removes the fragment from its activity with commitAllowingStateLoss.
 */
package com.quavalio.company.lib.utils.media

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.quavalio.company.lib.utils.GlideEngine
import com.quavalio.company.lib.widget.dialog.PermissionInstructionsDialog
import com.luck.picture.lib.entity.LocalMedia
import com.obdatix.common.util.SystemPermissionUtil
import io.reactivex.disposables.Disposable
import java.io.File
import top.zibin.luban.OnNewCompressListener
import top.zibin.luban.Luban
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.interfaces.OnRequestPermissionListener
import com.selbevan.qpermission.PermissionHelper
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.basic.PictureSelector

class SelectMediaFIleCallbackFragment : Fragment() {

    /**
     * Null until set, in which case selectPicture falls back to a maximum of one item.
     */
    private var maxSelectNum: Int? = null
    /**
     * Read in onAttach and onActivityResult; if it is still null, onAttach starts no flow at all.
     */
    private var mediaType: MediaType? = null
    private var callback: SelectMediaResultCallback? = null
    private var requestCode: Int? = null
    /**
     * Holds the current runtime-permission subscription so a new request can replace it and
     * onDestroy can dispose it.
     */
    private var qPermissionDisposable: Disposable? = null

    private val permissionInstructionsDialog: PermissionInstructionsDialog by lazy {
        PermissionInstructionsDialog(requireActivity())
            .withPermissionName("媒体权限说明")
            .withPermissionInstructions("要授权媒体权限，才可以上传或保存图片")
    }

    /**
     * The setters only store values, so they must be called before the fragment is attached,
     * because onAttach reads them immediately.
     */
    fun setCallback(callback: SelectMediaResultCallback?) {
        this.callback = callback
    }

    fun setMaxSelectNum(maxSelectNum: Int) {
        this.maxSelectNum = maxSelectNum
    }

    fun setMediaType(mediaType: MediaType) {
        this.mediaType = mediaType
    }

    fun setRequestCode(requestCode: Int) {
        this.requestCode = requestCode
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        when (mediaType) {
            MediaType.MULTI_PICTURE, MediaType.SINGLE_PICTURE -> {
                // Drops any earlier pending permission request before a new one replaces the
                // field.
                qPermissionDisposable?.dispose()
                qPermissionDisposable = PermissionHelper.requestSystemPermission(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).subscribe(
                    { result ->
                        if (result.isGranted) {
                            selectPicture()
                        } else {
                            callback?.cancel()
                            // A denied storage permission ends the flow as a cancellation and
                            // detaches this fragment.
                            activity?.supportFragmentManager?.beginTransaction()?.remove(this@SelectMediaFIleCallbackFragment)?.commitAllowingStateLoss()
                        }
                    }, {
                        // A failure in the permission stream is treated the same as a denial.
                        callback?.cancel()
                        activity?.supportFragmentManager?.beginTransaction()?.remove(this@SelectMediaFIleCallbackFragment)?.commitAllowingStateLoss()
                    }
                )
            }
            MediaType.TAKE_CAMERA_PICTURE -> {
                takeCameraPicture()
            }
            // Video selection uses a plain ACTION_GET_CONTENT picker, so its result arrives in
            // onActivityResult rather than in a PictureSelector listener.
            MediaType.VIDEO -> {
                val intent = Intent()
                intent.action = Intent.ACTION_GET_CONTENT
                intent.type = "video/*"
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("video/*"))
                // If no activity can handle the intent, the exception is only printed, no callback
                // fires and the fragment stays attached.
                try {
                    startActivityForResult(intent, requestCode ?: 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results carrying another request code are ignored, but the fragment still removes itself
        // below.
        if (requestCode == this.requestCode) {
            when (mediaType) {
                MediaType.MULTI_PICTURE, MediaType.SINGLE_PICTURE, MediaType.TAKE_CAMERA_PICTURE -> {
                    handleSelectPictureResult(data)
                }
                MediaType.VIDEO -> {
                    // Only an explicit cancel is reported as cancel, and any other result code is
                    // parsed as a video selection.
                    if (resultCode == Activity.RESULT_CANCELED) {
                        callback?.cancel()
                    } else {
                        handleSelectVideoResult(data)
                    }
                }
            }
        }
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)
            ?.commitAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        qPermissionDisposable?.dispose()
    }


    private fun selectPicture() {
        // Opens the image-only gallery without the camera tile or original-size toggle; selection
        // mode 1 is used for SINGLE_PICTURE and 2 otherwise, with three columns and Glide loading
        // thumbnails. Luban compresses each chosen image, with 70 passed to ignoreBy as the size
        // threshold.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .isOriginalControl(false)
            .setSelectionMode(if (mediaType == MediaType.SINGLE_PICTURE) 1 else 2)
            .setMaxSelectNum(maxSelectNum ?: 1)
            .setImageSpanCount(3)
            .setImageEngine(GlideEngine.createGlideEngine())
            .isDisplayCamera(false)
            .setCompressEngine { context, list, call ->
                Luban.with(context)
                    .load(list)
                    .ignoreBy(70)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {
                        }

                        // Hands PictureSelector the compressed file's absolute path for this
                        // source.
                        override fun onSuccess(source: String, compressFile: File) {
                            call?.onCallback(source, compressFile.absolutePath)
                        }

                        // On failure no compressed path is given, so handleSelectPictureResult
                        // later falls back to the original path.
                        override fun onError(source: String, e: Throwable) {
                            call?.onCallback(source, null)
                        }
                    })
                    .launch()
            }
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // PictureSelector delivers the list directly here, so this flow never reaches
                // onActivityResult.
                override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                    handleSelectPictureResult(result)
                    activity?.supportFragmentManager?.beginTransaction()?.remove(this@SelectMediaFIleCallbackFragment)?.commitAllowingStateLoss()
                }

                override fun onCancel() {
                    callback?.cancel()
                    activity?.supportFragmentManager?.beginTransaction()?.remove(this@SelectMediaFIleCallbackFragment)?.commitAllowingStateLoss()
                }
            })
    }

    private fun takeCameraPicture() {
        // Camera capture uses the same Luban compression as the gallery but routes the permission
        // check through the interceptor below.
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .setCompressEngine { context, list, call ->
                Luban.with(context)
                    .load(list)
                    .ignoreBy(70)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {
                        }

                        override fun onSuccess(source: String, compressFile: File) {
                            call?.onCallback(source, compressFile.absolutePath)
                        }

                        override fun onError(source: String, e: Throwable) {
                            call?.onCallback(source, null)
                        }
                    })
                    .launch()
            }
            .setPermissionsInterceptListener(object : OnPermissionsInterceptListener {
                override fun hasPermissions(
                    fragment: Fragment,
                    permissionArray: Array<out String>
                ): Boolean {
                    // Only the first requested permission is checked, and a detached fragment
                    // counts as lacking it.
                    return fragment.activity != null && SystemPermissionUtil.checkSystemPermissionStatus(
                        fragment.requireActivity(),
                        permissionArray[0]
                    )
                }

                override fun requestPermission(
                    fragment: Fragment,
                    permissionArray: Array<out String>,
                    call: OnRequestPermissionListener
                ) {
                    // When the fragment is detached nothing is requested and call is never
                    // invoked.
                    if (fragment.activity != null) {
                        val dialog = PermissionInstructionsDialog(fragment.requireActivity())
                            .withPermissionName("相机权限说明")
                            .withPermissionInstructions("要授权相机权限，才可以上传或保存图片")
                        // The explanation dialog appears only when CAMERA is the first permission
                        // asked for, but CAMERA is requested regardless of the array's contents.
                        if (permissionArray[0] == Manifest.permission.CAMERA) {
                            dialog.show()
                        }
                        // Shares the field with the storage request, so a camera request cancels
                        // any pending storage one.
                        qPermissionDisposable?.dispose()
                        qPermissionDisposable = PermissionHelper.requestSystemPermission(
                            requireActivity(),
                            Manifest.permission.CAMERA
                        )
                            .subscribe(
                                { result ->
                                    if (result.isGranted) {
                                        // In every outcome the dialog is dismissed before
                                        // PictureSelector is told the grant result.
                                        if (dialog.isShowing) {
                                            dialog.dismiss()
                                        }
                                        // Reports the grant back to PictureSelector using the
                                        // array it passed in, not only the CAMERA permission that
                                        // was requested.
                                        call.onCall(permissionArray, true)
                                    } else {
                                        if (dialog.isShowing) {
                                            dialog.dismiss()
                                        }
                                        call.onCall(permissionArray, false)
                                    }
                                }, {
                                    // An error in the permission stream is reported as a denial.
                                    if (dialog.isShowing) {
                                        dialog.dismiss()
                                    }
                                    call.onCall(permissionArray, false)
                                }
                            )
                    }
                }

            })
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                    handleSelectPictureResult(result)
                    activity?.supportFragmentManager?.beginTransaction()?.remove(this@SelectMediaFIleCallbackFragment)?.commitAllowingStateLoss()
                }

                override fun onCancel() {
                    callback?.cancel()
                    activity?.supportFragmentManager?.beginTransaction()?.remove(this@SelectMediaFIleCallbackFragment)?.commitAllowingStateLoss()
                }
            })
    }

    /**
     * Used by the picture branch of onActivityResult to pull PictureSelector's list out of the
     * returned intent.
     */
    private fun handleSelectPictureResult(data: Intent?) {
        val mediaList = PictureSelector.obtainSelectorList(data)
        handleSelectPictureResult(mediaList)
    }

    /**
     * Converts selected media into existing file paths, one per usable entry, and reports either
     * success with the paths or error with an empty message.
     */
    private fun handleSelectPictureResult(mediaList: List<LocalMedia?>?) {
        // Null or empty input means nothing was picked, so success is never called with an empty
        // list.
        if (mediaList == null || mediaList.isEmpty()) {
            callback?.error("")
            return
        }
        val paths = arrayListOf<String>()
        // Null entries and entries whose candidate files do not exist on disk are skipped
        // silently.
        for (localMedia in mediaList) {
            if (localMedia == null) {
                continue
            }
            // Prefer the compressed file, then the original path, then the real path
            val compressPath = localMedia.compressPath
            // Example: if compressPath is empty but path points to a real file, path is added; if
            // neither exists but realPath does, realPath is added.
            if (!TextUtils.isEmpty(compressPath) && File(compressPath).exists()) {
                paths.add(compressPath)
                continue
            }
            val path = localMedia.path
            if (!TextUtils.isEmpty(path) && File(path).exists()) {
                paths.add(path)
                continue
            }
            val realPath = localMedia.realPath
            if (!TextUtils.isEmpty(realPath) && File(realPath).exists()) {
                paths.add(realPath)
            }
        }
        // If every entry was skipped, error is reported even though the selection itself was
        // non-empty.
        if (paths.isNotEmpty()) {
            callback?.success(paths)
        } else {
            callback?.error("")
        }
    }

    /**
     * Turns the picker's content URI into a single-element path list for the callback.
     */
    private fun handleSelectVideoResult(data: Intent?) {
        // A missing intent or URI ends the flow with error and no path.
        val uri = data?.data ?: run {
            callback?.error("")
            return
        }
        // A null or empty result from VideoUtils is treated as a failed selection.
        val path = VideoUtils.getRealPathFromUri(uri, requireContext())
        if (path.isNullOrEmpty()) {
            callback?.error("")
            return
        } else {
            callback?.success(mutableListOf(path))
        }
    }
}
