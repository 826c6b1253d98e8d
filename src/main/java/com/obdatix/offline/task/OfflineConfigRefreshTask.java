/*
 * Refreshes the current offline-package configuration held by CurOffPkgManager, so the work can
 * run on an executor.
 */
package com.obdatix.offline.task;

import com.obdatix.offline.resource.CurOffPkgManager;

/**
 * 离线包信息刷新任务
 */
public class OfflineConfigRefreshTask implements Runnable {

    @Override
    public void run() {
        CurOffPkgManager.getInstance().refreshCurPkgConfig();
    }

}
