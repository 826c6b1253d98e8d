/*
 * Deletes the whole offline resource directory, then clears the local package markers whether or
 * not the deletion succeeded, and logs the deletion result.
 */
package com.obdatix.offline.task;

import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.utils.OfflineFileUtils;
import com.obdatix.offline.utils.OfflinePackageUtil;

import java.io.File;

/**
 * 删除所有离线包文件和离线包本地标记
 */
public class CleanTask implements Runnable {
    public static final String TAG = "CleanTask";

    @Override
    public void run() {
        boolean delete = OfflineFileUtils.deleteDir(new File(OfflinePackageUtil.getResDir()));
        // This runs even when the deletion reported false.
        OfflinePackageUtil.cleanOfflinePackage();
        OfflineWebLog.i(TAG, "离线包资源删除结束，是否成功" + delete);
    }
}
