package com.obdatix.biz.jsbridge.media

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream

/**
 * Video file helpers for the picker's results.
 */
object VideoUtils {

    /**
     * A local path for the picked video: file: uris as they are, content: uris copied into the cache
     * folder under their display name. null when the video cannot be read.
     */
    @JvmStatic
    fun getRealPathFromUri(uri: Uri?, context: Context): String? {
        if (uri == null) {
            return null
        }
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path
        }
        return try {
            var name = "video_${System.currentTimeMillis()}.mp4"
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    val display = File(cursor.getString(0)).name
                    if (display.isNotEmpty() && display != "." && display != "..") {
                        name = display
                    }
                }
            }
            val target = File(context.cacheDir, name)
            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(target).use { output -> input.copyTo(output) }
            } ?: return null
            target.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
