/*
 * Static helpers for app cache: clearing WebView cookies, recursively deleting the internal and
 * external cache directories, deleting a file tree while also removing matching MediaStore image
 * rows, summing a folder's byte size, and formatting a byte count as KB, MB, GB or TB. The number
 * from getFolderFileSize can be passed straight to getFormatFolderSize.
 */
package com.quavalio.company.lib.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存工具类
 */
public class CacheUtil {

    public static void clearWebViewCache(Context context) {
        // cookie管理器通过默认的cookie同步管理器的实例应用程序
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // Below API 21 cookies are removed synchronously; from 21 on, removeAllCookies(null) runs
        // asynchronously, so removal may not be finished when this returns.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookie();
        } else {
            cookieManager.removeAllCookies(null);
        }
    }

    public static void clearAllCache(Context context) {
        // The cache root directories are deleted too, not only their contents; external cache is
        // touched only when external storage is mounted.
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes depth-first and stops at the first child that fails, returning false and leaving the
     * remaining entries in place; a null argument returns false and a plain file is deleted
     * directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children == null) {
                return false;
            }
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // For a directory this is reached only after every child was deleted, since a non-empty
        // directory cannot be deleted.
        return dir != null && dir.delete();
    }

    /**
     * Unlike deleteDir, this ignores every delete result and carries on after failures, and for
     * each file or directory it also removes MediaStore image rows whose _data matches the
     * absolute path.
     */
    public static void deleteFilesByDirectory(File directory,Context context) {
        if (directory != null && directory.exists()) {
            String path=directory.getAbsolutePath();
            String[]whereArgs=new String[]{path};

            if (directory.isFile()) {
                directory.delete();
                ContentResolver cr = context.getContentResolver();
                // The path is used as the LIKE pattern with no wildcard added, so it targets the
                // row recorded for this path.
                int result = cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data LIKE ?", whereArgs);
            } else if (directory.isDirectory()) {
                File[] files = directory.listFiles();
                if (files == null || files.length == 0) {
                    // 如果是空文件夹，再删除
                    directory.delete();
                    ContentResolver cr = context.getContentResolver();
                    int result = cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data LIKE ?", whereArgs);
                } else {
                    for (File file : files) {
                        deleteFilesByDirectory(file,context);
                    }
                    // The children were handled first, so the directory is empty by the time its
                    // own delete runs.
                    directory.delete();
                    ContentResolver cr = context.getContentResolver();
                    int result = cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data LIKE ?", whereArgs);
                }
            }
        }
    }

    /**
     * 取得文件夹大小
     */
    public static long getFolderFileSize(File file) {
        long size = 0;
        try {
            // For a plain file or an unreadable path listFiles gives null, so the loop throws
            // NullPointerException into the catch and such input yields 0.
            File[] fileList = file.listFiles();
            // 出错时返回0，而不是部分累计的大小
            long total = 0;
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    // Each subfolder call catches its own errors, so a failing subfolder adds 0
                    // while its siblings are still counted.
                    total = total + getFolderFileSize(aFileList);
                } else {
                    total = total + aFileList.length();
                }
            }
            size = total;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化文件大小单位
     */
    public static String getFormatFolderSize(double size) {
        // Each step divides by 1024 and the first unit whose next step would be below 1 is used:
        // 1,572,864 bytes gives 1536 KB, then 1.5 MB, and gigaByte is below 1, so the result is
        // "1.50MB"; 512 bytes gives "0.50KB".
        double kiloByte = size / 1024;
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString into BigDecimal rounds the decimal text half-up to two
            // places, and toPlainString keeps exponent notation out of the result.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2,
                    BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2,
                    BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2,
                    BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // Anything from 1024 GB upward is shown in TB, with no larger unit.
        return new BigDecimal(Double.toString(teraBytes)).setScale(2,
                BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }


}
