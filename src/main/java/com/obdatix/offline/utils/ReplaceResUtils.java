/*
 * Swaps a freshly unpacked offline package into place by renaming folders inside the given project
 * directory. The new folder becomes cur, and any previous cur is first moved to old and then
 * deleted. A static flag records that a swap is still pending: replaceOrMark sets it when replace
 * returns false, and a successful replace clears it.
 */
package com.obdatix.offline.utils;

import com.obdatix.offline.OfflineWebManager;
import com.obdatix.offline.log.OfflineWebLog;

import java.io.File;

public class ReplaceResUtils {

    public static final String TAG = "ReplaceResUtils";

    /**
     * Set whenever replace returns false, including when no new folder exists; cleared after any
     * successful swap.
     */
    public static boolean hasNewOffPackageFileReplace = false;

    public static boolean hasNewOffPackageFileReplace() {
        return hasNewOffPackageFileReplace;
    }

    public static void markNewOffFileVersionToReplace() {
        hasNewOffPackageFileReplace = true;
    }

    public static void markOffFileHasReplace() {
        hasNewOffPackageFileReplace = false;
    }

    public static boolean replace(String projectName, File downloadFile) {
        OfflineWebLog.d(TAG, "离线包替换生效检测:" + projectName);

        boolean success = false;

        File downloadFileRenameToNew = new File(downloadFile, "new");
        File curFile = new File(downloadFile, "cur");

        // When a live package exists, the swap is skipped while any page of the project is in use,
        // so open pages keep reading from cur.
        if (downloadFileRenameToNew.exists() && curFile.exists()) {
            if (OfflineWebManager.getInstance().getPageManager().isInUse(projectName)) {
                OfflineWebLog.i(TAG, "离线包项目正在打开使用中:" + projectName + "  未替换");
                return success;
            }

            // cur is moved aside first so that its name is free before new is renamed to it.
            OfflineFileUtils.rename(curFile, "old");
            OfflineFileUtils.rename(downloadFileRenameToNew, "cur");
            OfflinePackageUtil.setOffProjectEnable(projectName, true);
            OfflineWebLog.i(TAG, projectName + "离线包项目当前没有页面打开使用，替换成功");
            success = true;
        } else if (downloadFileRenameToNew.exists()) {
            OfflineFileUtils.rename(downloadFileRenameToNew, "cur");
            OfflinePackageUtil.setOffProjectEnable(projectName, true);
            OfflineWebLog.i(TAG, projectName + "离线包不存在，替换成功");
            success = true;
        }

        if (success) {
            markOffFileHasReplace();
            File oldFile = new File(downloadFile, "old");
            if (oldFile.exists()) {
                OfflineWebLog.i(TAG, projectName + ": del old offline package start");
                OfflineFileUtils.deleteDir(oldFile);
                OfflineWebLog.i(TAG, projectName + ": del old offline package done");
            }
        }

        return success;
    }

    public static boolean replaceOrMark(String projectName, File downloadFile) {
        boolean success = replace(projectName, downloadFile);
        if (!success) {
            markNewOffFileVersionToReplace();
            OfflineWebLog.i(TAG, projectName + "离线包存在或正在使用，未替换");
        }

        return success;
    }
}
