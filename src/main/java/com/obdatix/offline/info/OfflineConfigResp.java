/*
 * Carries the two lists of update entries returned by the offline config response.
 */
package com.obdatix.offline.info;

import java.io.Serializable;
import java.util.List;

/*
    离线包配置
 */
public class OfflineConfigResp implements Serializable {
    public List<OfflineUpdateInfo> offlineConfigs;
    public List<OfflineUpdateInfo> upgradeConfigs;
}
