/*
 * Loads the web container configuration from the configuration center and copies its values into
 * static fields of this class and of the blank-page monitor. requestConfig refuses overlapping
 * calls and refetching within a minute of the last applied remote result, then fetches through
 * updateConfigs. On success the JSON is parsed and applied by onGetSuccess; on error the value
 * cached locally by the same configuration center is applied instead. All state is static and
 * shared process-wide.
 */
package com.obdatix.offline;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdatix.offline.info.ReportLog;
import com.obdatix.offline.info.WebConfigResp;
import com.obdatix.offline.log.OffWebLogManager;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.monitor.impl.BlankMonitorImpl;
import com.obdatix.offline.utils.OfflineGsonUtils;
import com.obdatix.qtsconfigurationcenter.ACMConfiguration;
import com.obdatix.qtsconfigurationcenter.entity.RequestEntity;
import com.obdatix.qtsconfigurationcenter.service.ConnectCallBack;

import java.util.ArrayList;

/**
 * Web容器配置
 */
public class WebConfigManager {

    public static final String groupId = "com.obdatix.mobile";//分组
    public static final String dataId = "mobile_web_config";//配置ID
    /**
     * True while a remote fetch is in flight; each callback path clears it.
     */
    public static boolean isRequesting;
    /**
     * Set only after a remote result is parsed and applied, so failed or fallback fetches do not
     * start the one-minute cooldown.
     */
    public static long lastRequestTime;
    public static ArrayList<String> blankError = new ArrayList<>();
    public static int fixRenderExceptionType;

    @Nullable
    public static WebConfigResp getLocalCache() {
        try {
            String localCache = ACMConfiguration.getInstance().getValue(dataId, groupId);
            OfflineWebLog.i("web_config","local acm config->" + localCache);
            // Any exception from reading or parsing is swallowed and reported as null.
            return OfflineGsonUtils.fromJson(localCache, WebConfigResp.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void init(ArrayList<String> blankError) {
        WebConfigManager.blankError = blankError;
    }

    public static void onGetSuccess(WebConfigResp data) {
        BlankMonitorImpl.blankMonitorSwitch = data.getBlankMonitorSwitch();
        // A missing list keeps the one set by init or by an earlier config.
        if (data.getBlankError() != null) {
            WebConfigManager.blankError = (data.getBlankError());
        }
        fixRenderExceptionType = data.fixRenderExceptionType;
        BlankMonitorImpl.onlineMonitorDelay = data.getOnlineMonitorDelay();
        int delay = data.getOfflineMonitorDelay();
        // Zero or negative offline delay keeps the current value, while the switch and online
        // delay are copied unconditionally.
        if (delay > 0) {
            BlankMonitorImpl.delay = delay;
        }
    }

    /**
     * 请求配置中心配置
     */
    public static void requestConfig() {
        // Example: with the last applied result at t, a call at t+30000 ms returns early, while
        // one at t+60000 ms proceeds.
        if (isRequesting || (lastRequestTime > 0 && System.currentTimeMillis() - lastRequestTime < 1000 * 60)) {
            return;
        }
        isRequesting = true;

        WebConfigManager.updateConfigs(new ConnectCallBack() {
            @Override
            public void onSuccess(@NonNull String data) {
                // Cleared before parsing so a parse failure cannot leave later requests blocked.
                isRequesting = false;
                try {
                    WebConfigResp resp = OfflineGsonUtils.fromJson(data, WebConfigResp.class);
                    onGetSuccess(resp);
                    // Reached only if applying succeeds, so a bad payload lets the next call retry
                    // without waiting.
                    lastRequestTime = System.currentTimeMillis();
                } catch (Exception e) {
                    OffWebLogManager.reportLog(new ReportLog("H5Log").appendMsg("ACM配置异常" + e.getMessage()).appendLevel(0));
                }
            }

            @Override
            public void onError() {
                isRequesting = false;
                try {
                    WebConfigResp resp = getLocalCache();
                    if (resp == null) {
                        return;
                    }
                    onGetSuccess(resp);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onComplete() {
                // Cleared again here so the next request is never blocked.
                isRequesting = false;
            }
        });
    }

    /**
     * 配置中心请求
     */
    public static void updateConfigs(ConnectCallBack connectCallBack) {
        RequestEntity requestEntity = new RequestEntity();
        // The key comes from OfflinePkgManager, so both managers share the same configuration
        // center key.
        requestEntity.setKey(OfflinePkgManager.getKey());
        requestEntity.setDataId(dataId);
        requestEntity.setGroup(groupId);

        ACMConfiguration.getInstance().updateConfigs(requestEntity, connectCallBack);
    }
}
