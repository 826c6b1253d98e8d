/*
 * Callback contract for a request for offline-package config, reporting that an update started,
 * finished or failed, or that nothing needed updating.
 */
package com.obdatix.offline;

import com.obdatix.offline.info.OfflineProjectInfo;
import com.obdatix.offline.info.OfflineUpdateInfo;

public interface IOffPkgUpdateListener {
    void onFinish(OfflineProjectInfo configInfo);

    void onUpToDate();

    void onError(OfflineProjectInfo configInfo, Throwable throwable);

    void onStartUpdate(OfflineUpdateInfo configInfo);
}
