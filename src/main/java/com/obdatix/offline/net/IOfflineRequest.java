/*
 * Declares how offline package info is requested for a business id and package type, with the
 * answer delivered through a callback.
 */
package com.obdatix.offline.net;

import com.obdatix.offline.info.OfflineProjectInfo;

public interface IOfflineRequest {
    void requestPackageInfo(String bizId, String packageBizType, com.obdatix.offline.net.RequestCallback<OfflineProjectInfo> callback);//离线包信息
}
