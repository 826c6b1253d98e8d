/*
 * Passes d and i messages straight to Logger and manages two folders: "log" under the app's files
 * dir holds the log files, and "log_zip" under the cache dir holds zips of them. getLogZip packs
 * the first folder into the second, and clearZip empties the second. Each folder is created on
 * demand by its getter.
 */
package com.obdatix.loglib;

import com.orhanobut.logger.Logger;
import com.quavalio.company.lib.utils.QUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 日志：输出经 Logger；日志文件放在应用目录下的 log 文件夹，可打包成 zip 上传。
 */
public class QtsLog {

    public static void d(String msg) {
        Logger.d(msg);
    }

    public static void i(String msg) {
        Logger.i(msg);
    }

    /**
     * The folder of the log files.
     */
    public static String getLogPath() {
        File dir = new File(QUtils.getContext().getFilesDir(), "log");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    private static File getZipDir() {
        File dir = new File(QUtils.getContext().getCacheDir(), "log_zip");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Packs the log folder into name.zip.
     *
     * @return the path of the zip
     */
    public static String getLogZip(String name) {
        File zip = new File(getZipDir(), name + ".zip");
        // listFiles returns null if the folder can't be listed; the zip is still written, just
        // with no entries.
        File[] files = new File(getLogPath()).listFiles();
        // try-with-resources closes the zip stream even after an error; reusing a name overwrites
        // the earlier zip.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            if (files != null) {
                byte[] buffer = new byte[8192];
                for (File file : files) {
                    // Only plain files at the top level are packed; subfolders are left out.
                    if (!file.isFile()) {
                        continue;
                    }
                    out.putNextEntry(new ZipEntry(file.getName()));
                    try (FileInputStream in = new FileInputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    out.closeEntry();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path is returned even after a caught error, so the file there may be partial or
        // empty.
        return zip.getAbsolutePath();
    }

    /**
     * Deletes the zips made by getLogZip.
     */
    public static void clearZip() {
        File[] zips = getZipDir().listFiles();
        if (zips != null) {
            for (File zip : zips) {
                // Deletes only what sits directly in log_zip.
                zip.delete();
            }
        }
    }
}
