/*
 * Older single-image variant of the picker fragment. On attach it checks the media permission,
 * showing an explanatory dialog while the system asks for it if needed, and then opens
 * ACTION_PICK. The picked URI is copied into the external cache, and one path goes to the
 * callback. mediaType gates every step: only SINGLE_PICTURE and MULTI_PICTURE act, and both take
 * the same single-pick path. The fragment removes itself after a pick result or a permission
 * denial, and the setters must run before attaching.
 */
package com.obdatix.biz.jsbridge.media

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.quavalio.company.lib.widget.dialog.PermissionInstructionsDialog
import com.obdatix.common.util.SystemPermissionUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import com.luck.picture.lib.utils.ToastUtils

@Deprecated("迁移到SelectImageAdapterCallbackFragment")
class SelectMediaFileAdapterCallbackFragment : Fragment() {
    private var requestCode: Int? = null
    private var mediaType: MediaType? = null
    private var callback: SelectMediaResultCallback? = null
    private var maxSelectNum: Int? = null

    /**
     * The dialog is built lazily, so requireActivity first runs when the dialog is shown during
     * the permission request.
     */
    private val permissionInstructionsDialog: PermissionInstructionsDialog by lazy {
        val activity = requireActivity()
        PermissionInstructionsDialog(activity)
            .withPermissionName("媒体权限说明")
            .withPermissionInstructions("要授权媒体权限，才可以上传或保存图片")
    }

    // 处理选择图片的结果
    private fun handleSelectPictureResult(intent: Intent?) {
        // Only intent.data is read and clip data is ignored, so at most one image is returned even
        // for MULTI_PICTURE.
        val uri: Uri = intent?.data ?: run {
            callback?.error("")
            return
        }
        try {
            // 获取应用程序的外部缓存目录
            val outputDir: File? = context?.externalCacheDir
            if (outputDir != null) {
                val newFileName = "${System.currentTimeMillis()}.jpg"
                val newFile = File(outputDir, newFileName)
                FileOutputStream(newFile).use { outputStream ->
                    context?.contentResolver?.openInputStream(uri).use { inputStream: InputStream? ->
                        val bytes = ByteArray(1024) // 用于读取的缓冲区
                        var read: Int
                        while (inputStream!!.read(bytes).also { read = it } != -1) {
                            outputStream.write(bytes, 0, read)
                        }
                    }
                }
                // 返回已缓存的图片路径
                val result = mutableListOf<String>()
                result.add(newFile.path)
                // The list passed to success always holds exactly one path.
                callback?.success(result)
            } else {
                callback?.error("")
            }
        } catch (e: IOException) {
            callback?.error("")
            e.printStackTrace()
        }
    }

    private fun selectPicture() {
        val intent = Intent().apply {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            action = Intent.ACTION_PICK
            type = "image/*"
            putExtra("return-data", true)
            putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        }
        // A null requestCode starts the picker with 0, and onActivityResult then never handles
        // that result.
        startActivityForResult(intent, requestCode ?: 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (this.requestCode != null && requestCode == this.requestCode) {
            // With a null or other mediaType nothing is reported to callback, but the fragment is
            // still removed below.
            when (mediaType) {
                MediaType.SINGLE_PICTURE, MediaType.MULTI_PICTURE -> handleSelectPictureResult(
                    data
                )

                else -> {
                    // 未知类型
                }
            }
        }
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        when (mediaType) {
            MediaType.SINGLE_PICTURE, MediaType.MULTI_PICTURE -> {
                // SystemPermissionUtil decides whether the permission is held: READ_MEDIA_IMAGES
                // is checked on API 33 and above, WRITE_EXTERNAL_STORAGE below.
                val hasSystemPermission: Boolean = SystemPermissionUtil.checkSystemPermissionStatus(
                    context,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
                    else Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                if (hasSystemPermission) {
                    selectPicture()
                } else {
                    // The explanation dialog stays on screen while the system prompt is up, and it
                    // is dismissed in onRequestPermissionsResult.
                    permissionInstructionsDialog.show()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // The permission request reuses requestCode, and
                        // onRequestPermissionsResult does not check the code.
                        requestPermissions(
                            arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
                            requestCode ?: 0
                        )
                    } else {
                        requestPermissions(
                            arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ), requestCode ?: 0
                        )
                    }
                }
            }

            else -> {
                // 未知类型
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionInstructionsDialog.dismiss()
        // Only index 0 is examined, matching the single permission requested.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            when (mediaType) {
                MediaType.SINGLE_PICTURE, MediaType.MULTI_PICTURE -> selectPicture()
                else -> {
                    // 未知类型
                }
            }
        } else {
            //用户勾选权限的拒绝不再提醒  跳到手机设置开启 ，FLAG_ACTIVITY_NEW_TASK  intent的打开方式会开启一个新的任务栈
            if (grantResults.isNotEmpty() && !ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    permissions[0]
                )
            ) {
                // A denial with no rationale to show is treated as permanent. The user sees a
                // toast and is sent to this app's details page in system settings, built from its
                // package name.
                ToastUtils.showToast(context, "您还没有开启媒体权限，请去设置中开启")
                val intent = Intent().apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.parse("package:" + requireActivity().packageName)
                }
                startActivity(intent)
            }
            // cancel is reported on every denial, whether or not settings were opened. The
            // fragment is then removed, so no picker follows.
            callback?.cancel("权限被拒绝")
            activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
    }

    fun setCallback(callback: SelectMediaResultCallback?) {
        this.callback = callback
    }

    fun setMaxSelectNum(maxSelectNum: Int) {
        this.maxSelectNum = maxSelectNum
    }

    /**
     * Without this call mediaType stays null, and onAttach does nothing.
     */
    fun setMediaType(mediaType: MediaType) {
        this.mediaType = mediaType
    }

    fun setRequestCode(requestCode: Int) {
        this.requestCode = requestCode
    }
}
