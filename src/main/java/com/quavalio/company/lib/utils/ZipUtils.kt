/*
 * Packs a directory tree into a zip file placed next to it. zipDirectory writes to a ".zip.tmp"
 * file through zipFile, which walks the tree recursively. zipFile adds an entry for each
 * directory, including empty ones, copies each regular file, and skips hidden items. The temp file
 * is renamed to the final ".zip" name only after the stream is closed. zipDirectory returns null
 * if the directory is missing, the rename fails or an IOException occurs; errors inside zipFile
 * are only printed, and the walk continues.
 */
package com.quavalio.company.lib.utils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipUtils {

    private fun zipFile(inputFile: File, recursivePath: String, os: ZipOutputStream) {
        if(inputFile.isHidden){
            return
        }
        try {
            // 文件夹,空文件夹会被压缩
            if (inputFile.isDirectory) {
                // 目录本身也写入一个条目
                var recursivePathTemp = recursivePath
                // A zip entry name ending in "/" marks a directory, so the root of "logs" gets the
                // entry "logs/".
                if(!recursivePathTemp.endsWith("/")) recursivePathTemp += "/"
                os.putNextEntry(ZipEntry(recursivePathTemp))
                os.closeEntry()

                val content = inputFile.listFiles()
                content?.run {
                    for(chileFile in this){
                        // Each child path is built from the path without a trailing slash, so
                        // "logs" and "a.txt" give "logs/a.txt".
                        zipFile(chileFile,"$recursivePath/${chileFile.name}",os)
                    }
                }
                return
            }
            // 文件
            FileInputStream(inputFile).use { fileIn->
                os.putNextEntry(ZipEntry(recursivePath))
                val buffers = ByteArray(1 * 1024)
                var len: Int
                do {
                    len = fileIn.read(buffers)
                    // read returns -1 at end of file; until then the file is copied in 1 KB
                    // chunks.
                    if(len<0) break
                    os.write(buffers, 0, len)
                }while (true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     *
     * @param dirPath String
     * @param outputZipFileName String 不带后缀.zip
     * @return File?
     */
    fun zipDirectory(dirPath: String, outputZipFileName: String): File? {
        val baseFileDir = File(dirPath)
        if(baseFileDir.exists() && baseFileDir.isDirectory) {
            // The temp file is created in the parent folder, so the archive is not inside the
            // directory being zipped.
            val tempZipFile = File(baseFileDir.parentFile, "$outputZipFileName.zip.tmp")
            try {
                // use closes the stream, which writes the end of the zip before the rename below.
                ZipOutputStream(FileOutputStream(tempZipFile)).use { osTemp ->
                    zipFile(baseFileDir,baseFileDir.name,osTemp)
                }
                val targetFile = File(baseFileDir.parentFile, "$outputZipFileName.zip")
                return if(tempZipFile.renameTo(targetFile)) targetFile else null
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }
}
