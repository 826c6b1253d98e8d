package com.obdatix.common.util;

import android.content.Context;

import java.io.File;

/**
 * 下载文件目录
 */
public class FileUtil {

    /**
     * The folder downloaded packages are written to (the app's files folder, which the file
     * provider shares for installing).
     */
    public static String getDownloadFileDir(Context context) {
        File dir = context.getFilesDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
