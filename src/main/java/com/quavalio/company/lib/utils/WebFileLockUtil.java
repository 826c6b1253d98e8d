/*
 * On Android P and later, gives every process except the one named after the package its own
 * WebView data directory suffix. When a stored flag records an earlier lock failure, it checks
 * that directory's WebView lock file and deletes and recreates it if another process holds it.
 * WebView.setDataDirectorySuffix only takes effect before WebView is first used in the process, so
 * handleWebViewDir has to run before then.
 */
package com.quavalio.company.lib.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

/**
 * WebFileLock文件处理util
 */
public class WebFileLockUtil {
    public static final String WEB_LOCK_EXCEPTION_PREFIX = "Using WebView from more than one process at once with the same data directory is not supported";

    /**
     * 通过文件锁检查 WebView 数据目录的锁文件，必要时重新创建
     */
    public static void handleWebViewDir(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }

        try {
            String suffix = "";
            String processNameStr = Application.getProcessName();
            String packageNameStr = context.getPackageName();

            // For example, package "p" running as process "p:web" gets suffix "_p:web", so the
            // lock file checked is app_webview_p:web/webview_data.lock.
            if (!TextUtils.equals(packageNameStr, processNameStr)) {//判断不等于默认进程名称
                String dirSuffix = TextUtils.isEmpty(processNameStr) ? packageNameStr : processNameStr;
                WebView.setDataDirectorySuffix(dirSuffix);
                suffix = "_" + dirSuffix;
            }

            if (SPUtil.isWebFileLockFailed(context)) {
                // The flag is cleared before the check, so each recorded failure triggers one
                // check.
                SPUtil.setWebFileLockStatus(context, false);
                tryLockOrRecreateFile(context, suffix);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only acts when the lock file exists; a missing file is left for WebView to create.
     */
    public static void tryLockOrRecreateFile(Context context, String suffix){
        File file = new File(context.getDataDir().getAbsolutePath()
                + "/app_webview"
                + suffix
                + "/webview_data.lock");

        if (file.exists()) {
            RandomAccessFile randomAccessFile = null;
            FileLock fl = null;
            boolean success = false;
            try {
                randomAccessFile = new RandomAccessFile(file, "rw");
                // 尝试获得排他锁，如果 tryLock() 返回 null、又没有产生 OverlappingFileLockException 异常，说明文件锁被其它 JVM 占用了
                fl = randomAccessFile.getChannel().tryLock();
                // Getting the lock means no other process holds it, so the lock is released and
                // the file is kept.
                if (fl != null) {
                    fl.close();
                    return;
                }
                // A null from tryLock means another process holds the lock, so the file is
                // deleted.
                success = file.delete();
            } catch (Exception e) {
                e.printStackTrace();
                success = file.exists() && file.delete();
            } finally {
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The file is recreated only when the deletion above succeeded.
            createFile(file, success);
        }
    }

    /**
     * Creates an empty lock file only when success is true and the file is absent; errors are
     * printed and ignored.
     */
    public static void createFile(final File file, boolean success) {//删除成功后重新创建锁文件
        try {
            if (success) {
                if (!file.exists()) {
                    file.createNewFile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
