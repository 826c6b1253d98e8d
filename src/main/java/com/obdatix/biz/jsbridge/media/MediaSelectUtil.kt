/*
 * Starts picture, camera and video flows for a hosting activity. The picture and camera methods
 * ask for storage or camera permission through PermissionHelper and subscribe an observer built
 * with the caller's callback. The video methods instead attach a headless
 * SelectMediaFIleCallbackFragment configured with a MediaType. performSelectPicture and
 * performCameraPicture build the PictureSelector requests with Luban compression.
 * handleSelectPictureResult turns the returned LocalMedia list into file paths for
 * SelectMediaResultCallback.
 */
package com.obdatix.biz.jsbridge.media

import android.Manifest
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import java.io.File

@Deprecated(message = "图片库改造")
class MediaSelectUtil {
    companion object {
        /**
         * Only a FragmentActivity is handled; null or any other Activity returns without touching
         * callback. A nonzero sectionId sends the storage permission request through
         * requestWebPermission with that id, while the default 0 uses requestSystemPermission.
         */
        @JvmStatic
        fun selectPicture(
            activity: Activity?,
            requestCode: Int,
            callback: SelectMediaResultCallback?,
            sectionId: Long = 0
        ) {
            if (activity is FragmentActivity) {
                val observer = PicturePermissionObserver(callback, activity, requestCode)
                if (sectionId != 0L) {
                    PermissionHelper
                        .requestWebPermission(
                            activity,
                            sectionId, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ).subscribe(observer)
                } else {
                    PermissionHelper
                        .requestSystemPermission(
                            activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .subscribe(observer)
                }
            }
        }

        /**
         * Uses the same permission routing as selectPicture; maxSelectNum is only passed to the
         * observer and is not used here.
         */
        @JvmStatic
        fun selectMultiPicture(
            activity: Activity?,
            maxSelectNum: Int,
            requestCode: Int,
            callback: SelectMediaResultCallback?,
            sectionId: Long = 0
        ) {
            if (activity is FragmentActivity) {
                val observer =
                    MultiPicturePermissionObserver(callback, activity, maxSelectNum, requestCode)
                if (sectionId != 0L) {
                    PermissionHelper
                        .requestWebPermission(
                            activity,
                            sectionId, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ).subscribe(observer)
                } else {
                    PermissionHelper
                        .requestSystemPermission(
                            activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .subscribe(observer)
                }
            }
        }

        /**
         * Requests CAMERA instead of storage, with the same sectionId rule: 0 selects the system
         * permission path, and any other value the web permission path for that section.
         */
        @JvmStatic
        fun takeCameraPicture(
            activity: Activity?,
            callback: SelectMediaResultCallback?,
            sectionId: Long = 0
        ) {
            if (activity is FragmentActivity) {
                val observer =
                    CameraPermissionObserver(callback, activity)
                if (sectionId != 0L) {
                    PermissionHelper
                        .requestWebPermission(
                            activity,
                            sectionId, Manifest.permission.CAMERA
                        ).subscribe(observer)
                } else {
                    PermissionHelper
                        .requestSystemPermission(
                            activity,
                            Manifest.permission.CAMERA
                        )
                        .subscribe(observer)
                }
            }
        }

        /**
         * No permission is requested here. The fragment is configured through its setters before
         * it is added with its simple class name as tag, and commit runs asynchronously after this
         * method returns.
         */
        @JvmStatic
        fun saveVideoToAlbum(
            activity: Activity?,
            requestCode: Int,
            url: String,
            callback: SaveVideoResultCallback?
        ) {
            if (activity is FragmentActivity) {
                val fragment = SelectMediaFIleCallbackFragment().apply {
                    setSaveVideoCallback(callback)
                    setVideoUrl(url)
                    setRequestCode(requestCode)
                    setMediaType(MediaType.SAVE_VIDEO)
                }
                activity.supportFragmentManager
                    .beginTransaction()
                    .add(fragment, SelectMediaFIleCallbackFragment::class.java.simpleName)
                    .commit()
            }
        }

        /**
         * Follows the same fragment-based flow as saveVideoToAlbum, but with MediaType.VIDEO and a
         * selection callback instead of a save callback.
         */
        @JvmStatic
        fun selectVideo(
            activity: Activity?,
            requestCode: Int,
            callback: SelectMediaResultCallback?
        ) {
            if (activity is FragmentActivity) {
                val fragment = SelectMediaFIleCallbackFragment().apply {
                    setCallback(callback)
                    setRequestCode(requestCode)
                    setMediaType(MediaType.VIDEO)
                }
                activity.supportFragmentManager
                    .beginTransaction()
                    .add(fragment, SelectMediaFIleCallbackFragment::class.java.simpleName)
                    .commit()
            }
        }

        /**
         * Builds an images-only gallery request. SINGLE_PICTURE selects single mode and every
         * other type multiple mode, capped by maxSelectNum, or by 1 when it is null.
         */
        fun performSelectPicture(
            context: Context?,
            type: MediaType,
            maxSelectNum: Int?,
            callback: SelectMediaResultCallback?
        ) {
            // The compress engine runs Luban on each chosen file and leaves files under the 70 KB
            // ignoreBy threshold uncompressed. Results reach SelectPictureResultCallback through
            // forResult.
            PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .isOriginalControl(false)
                .setSelectionMode(if (type == MediaType.SINGLE_PICTURE) SelectModeConfig.SINGLE else SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(maxSelectNum ?: 1)
                .setImageSpanCount(3)
                .setImageEngine(GlideEngine.createGlideEngine())
                .isDisplayCamera(false)
                .setCompressEngine(CompressFileEngine { context, source, call ->
                    Luban.with(context).load(source).ignoreBy(70)
                        .setCompressListener(object : OnNewCompressListener {
                            override fun onStart() {
                            }

                            override fun onSuccess(source: String, compressFile: File) {
                                call?.onCallback(source, compressFile.absolutePath)
                            }

                            // A failed compression reports the source with a null path, so
                            // handleSelectPictureResult can fall back to the other paths.
                            override fun onError(source: String?, e: Throwable?) {
                                call?.onCallback(source, null)
                            }
                        }).launch()
                }).forResult(SelectPictureResultCallback(callback))
        }

        /**
         * Opens the camera for one image and writes captures under the app's internal files
         * directory, or passes an empty directory string when context is null. Permission prompts
         * go through CameraPermissionInterceptor and the loading hook through
         * CameraLoadingDialogCreator.
         */
        fun performCameraPicture(
            context: Context?,
            callback: SelectMediaResultCallback?
        ) {
            PictureSelector.create(context)
                .openCamera(SelectMimeType.ofImage())
                .setOutputCameraDir(context?.filesDir?.absolutePath ?: "")
                .setCompressEngine(CompressFileEngine { context, source, call ->
                    Luban.with(context).load(source).ignoreBy(70)
                        .setCompressListener(object : OnNewCompressListener {
                            override fun onStart() {
                            }

                            override fun onSuccess(source: String, compressFile: File) {
                                call?.onCallback(source, compressFile.absolutePath)
                            }

                            // Uses the same failure handling as performSelectPicture: the source
                            // gets a null compressed path.
                            override fun onError(source: String?, e: Throwable?) {
                                call?.onCallback(source, null)
                            }
                        }).launch()
                })
                .setPermissionsInterceptListener(CameraPermissionInterceptor())
                .setCustomLoadingListener(CameraLoadingDialogCreator())
                .forResult(CameraPictureResultCallback(callback))
        }

        /**
         * Converts selector results into existing file paths, preferring the compressed file, then
         * path, then realPath. Each candidate must be non-empty and exist on disk. Null or empty
         * input, or a list where no entry resolves, ends in callback.error with an empty message.
         */
        fun handleSelectPictureResult(
            result: List<LocalMedia?>?,
            callback: SelectMediaResultCallback?
        ) {
            if (!result.isNullOrEmpty()) {
                val resultList = ArrayList<String>()
                for (localMedia in result) {
                    // Null entries are skipped and do not count toward the result.
                    if (localMedia == null) {
                        continue
                    }
                    val compressPath =
                        localMedia.compressPath
                    if (!TextUtils.isEmpty(compressPath) && File(compressPath).exists()) {
                        resultList.add((compressPath)!!)
                    } else if (!TextUtils.isEmpty(localMedia.path) && File(localMedia.path).exists()) {
                        resultList.add((localMedia.path)!!)
                    } else if (!TextUtils.isEmpty(localMedia.realPath) && File((localMedia.realPath)!!).exists()) {
                        resultList.add(localMedia.realPath)
                    }
                }
                // One resolved path is enough for success; dropped entries are not reported.
                if (resultList.isNotEmpty()) {
                    callback?.success(resultList)
                } else {
                    callback?.error("")
                }
            } else {
                callback?.error("")
            }
        }
    }
}
