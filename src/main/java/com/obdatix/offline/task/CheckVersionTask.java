/*
 * Applies pending packages listed by NewOffPkgManager's remote config. It works over a copy of the
 * list, so removing entries during the loop does not disturb the iteration. A whole package goes
 * through ReplaceResUtils.replaceOrMark and, on success, updates the current config. A sub package
 * goes through ReplaceSubTask. An entry is removed only once it has been replaced; otherwise it
 * stays pending for a later run.
 */
package com.obdatix.offline.task;

import com.obdatix.offline.info.NewOffPkgInfo;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.resource.CurOffPkgManager;
import com.obdatix.offline.resource.NewOffPkgManager;
import com.obdatix.offline.utils.OfflinePackageUtil;
import com.obdatix.offline.utils.ReplaceResUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 让已下载待生效的离线包生效: a whole package replaces cur, sub packages are moved in; a package whose
 * page is open stays waiting.
 */
public class CheckVersionTask implements Runnable {
    public static final String TAG = "CheckVersionTask";
    /**
     * Volatile so other threads see it. It is true from the first pending entry until the pass
     * ends, even when the pass ends by an exception.
     */
    public static volatile boolean isReplaceNewVersion;

    public static boolean isReplaceNewVersion() {
        return isReplaceNewVersion;
    }

    @Override
    public void run() {
        List<NewOffPkgInfo> newOffPkgs = NewOffPkgManager.getRemoteConfig();
        // With nothing pending, the flag is never raised.
        if (newOffPkgs == null || newOffPkgs.isEmpty()) {
            return;
        }
        isReplaceNewVersion = true;
        try {
            for (NewOffPkgInfo info : new ArrayList<>(newOffPkgs)) {
                boolean replaced;
                try {
                    if (info.isDownloadAll) {
                        replaced = ReplaceResUtils.replaceOrMark(info.projectName, new File(OfflinePackageUtil.getBisDir(info.projectName)));
                        if (replaced) {
                            CurOffPkgManager.getInstance().replaceNewConfig(info);
                        }
                    } else {
                        replaced = new ReplaceSubTask(info).replace();
                    }
                } catch (RuntimeException e) {
                    OfflineWebLog.e(TAG, e);
                    replaced = false;
                }
                if (replaced) {
                    NewOffPkgManager.getInstance().removeNewOffConfig(info);
                }
            }
        } finally {
            isReplaceNewVersion = false;
        }
    }
}
