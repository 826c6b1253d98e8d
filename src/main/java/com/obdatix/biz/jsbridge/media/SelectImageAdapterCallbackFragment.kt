/*
 * Copies images the user picks in the system picker into the app's cache and reports their file
 * paths to a SelectMediaResultCallback. The setters store requestCode, maxSelectNum and callback,
 * and they must run before the fragment is attached. The first onAttach opens the picker, and
 * onActivityResult passes a matching result to handleSelectPictureResult. That method copies each
 * returned URI through saveToCache and then calls success or error. The fragment removes itself
 * from the activity's fragment manager after any result.
 */
package com.obdatix.biz.jsbridge.media

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.obdatix.jsbridge.log.BridgeLogReport
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Headless fragment: its first attach opens the image picker, and it removes itself once a result
 * arrives. Call the setters before adding it.
 */
class SelectImageAdapterCallbackFragment : Fragment() {
    /**
     * If this stays null, the picker starts with code 0, but onActivityResult then ignores the
     * result, so callback is never called.
     */
    private var requestCode: Int? = null
    private var callback: SelectMediaResultCallback? = null
    private var maxSelectNum: Int? = null

    // 处理选择图片的结果
    private fun handleSelectPictureResult(intent: Intent?) {
        // A null intent, or one carrying neither a URI nor clip data, is reported through error
        // with an empty message.
        if(intent !== null && (intent.data != null || intent.clipData != null)) {
            try {
                // 首先获取应用程序的外部缓存目录
                val outputDir: File? = context?.externalCacheDir.takeIf { it?.exists() == true }
                // 如果外部缓存目录不可用，则使用内部缓存目录
                    ?: context?.cacheDir
                if (outputDir != null) {
                    val result : MutableList<String> = mutableListOf()
                    // 有clipData直接选择多图，没有clipData选择单图
                    if(intent.clipData !== null) {
                        // Each clip item is copied in order, and items whose copy returns null are
                        // skipped. The list can therefore be shorter than itemCount, or even
                        // empty, and success is still called.
                        intent.clipData!!.let { clipData ->
                            for(index in 0 until clipData.itemCount) {
                                val uri = clipData.getItemAt(index).uri;
                                val newPath = saveToCache(outputDir, uri)
                                newPath?.let { result.add(newPath) }
                            }
                        }
                    } else if(intent.data !== null) {
                        intent.data!!.let { uri ->
                            val newPath = saveToCache(outputDir, uri)
                            newPath?.let { result.add(newPath) }
                        }
                    }
                    // 返回已缓存的图片路径
                    callback?.success(result)
                } else {
                    callback?.error("存储异常")
                }

            } catch (e: IOException) {
                callback?.error("")
                e.printStackTrace()
            }

        } else {
            callback?.error("")
        }
    }

    /**
     * createTempFile adds random characters between the timestamp prefix and the ".jpg" suffix, so
     * copies made in the same millisecond get distinct names. Bytes are copied without
     * re-encoding. Any exception, including a null input stream, is logged and the method returns
     * null.
     */
    private fun saveToCache(outputDir: File, uri: Uri): String? {
        try {
            val newFileName = "${System.currentTimeMillis()}_"
            val newFile = File.createTempFile(newFileName, ".jpg", outputDir)
            val outputStream: FileOutputStream = FileOutputStream(newFile)
            outputStream.use {
                val inputStream: InputStream? = context?.contentResolver?.openInputStream(uri)
                inputStream.use {
                    val bytes = ByteArray(1024) // 用于读取的缓冲区
                    var read: Int
                    // The loop reads until read() returns -1 and writes only the `read` bytes
                    // actually filled in the buffer.
                    while (inputStream!!.read(bytes).also { read = it } != -1) {
                        outputStream.write(bytes, 0, read)
                    }
                }
            }
            return newFile.path
        } catch(e: Exception) {
            BridgeLogReport.reportError("", "saveToCacheError", e.message)
            return null
        }
    }

    private fun selectPicture() {
        val intent = Intent().apply {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            type = "image/*"
            putExtra("return-data", true)
            putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        }
        // 选择数量大于 1 时使用新的照片选择器
        if ((maxSelectNum ?: 0) > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // For example, maxSelectNum 9 on API 33 opens the photo picker with a limit of 9. A
            // value of 1 or null, or an older API level, falls back to the single-pick
            // ACTION_PICK.
            intent.run {
                action = MediaStore.ACTION_PICK_IMAGES
                putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxSelectNum)
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }
        } else {
            intent.action = Intent.ACTION_PICK
        }
        startActivityForResult(intent, requestCode ?: 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is handled only when a request code was set and it matches.
        if (this.requestCode != null && requestCode == this.requestCode) {
            handleSelectPictureResult(data)
        }
        // Removal runs for matching and non-matching results alike. commitAllowingStateLoss lets
        // it go through even after the host has saved its state.
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Picking starts on the first attach, so requestCode, maxSelectNum and callback must already
        // be set. The instance is retained: a host recreated while the picker is open (e.g. by
        // rotation) attaches it again with them, and the pick result still reaches callback.
        @Suppress("DEPRECATION")
        if (!retainInstance) {
            retainInstance = true
            selectPicture()
        }
    }

    fun setCallback(callback: SelectMediaResultCallback?) {
        this.callback = callback
    }

    fun setMaxSelectNum(maxSelectNum: Int) {
        this.maxSelectNum = maxSelectNum
    }

    fun setRequestCode(requestCode: Int) {
        this.requestCode = requestCode
    }

}
