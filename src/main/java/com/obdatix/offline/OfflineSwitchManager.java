/*
 * Loads the remote offline-web configuration through ACMConfiguration and applies it. init stores
 * the Application and OfflineParams that every other method here reads, so it must run first.
 * requestConfig allows one fetch in flight and skips fetching within a minute of the last
 * successful one; on error it falls back to the locally cached value, and both paths end in
 * onGetSuccess. onGetSuccess publishes pre-request interfaces, clears rule configs and applies a
 * per-device gray-release check. It then hands the project list to OfflineWebClient with
 * enableOfflineWeb as the per-project filter, or disables offline.
 */
package com.obdatix.offline;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obdatix.offline.info.OfflineConfigResp;
import com.obdatix.offline.info.OfflineProjectInfo;
import com.obdatix.offline.info.ProjectItemSwitchInfo;
import com.obdatix.offline.info.ReportLog;
import com.obdatix.offline.log.Logger;
import com.obdatix.offline.log.OffWebLogManager;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.log.OfflineWebLogReport;
import com.obdatix.offline.monitor.base.IEnhWebMonitor;
import com.obdatix.offline.request.PreRequestManager;
import com.obdatix.offline.utils.OfflineGsonUtils;
import com.obdatix.offline.utils.OfflineStringUtils;
import com.obdatix.offline.widget.OffWebChromeClient;
import com.obdatix.qtsconfigurationcenter.ACMConfiguration;
import com.obdatix.qtsconfigurationcenter.FileUtil;
import com.obdatix.qtsconfigurationcenter.entity.RequestEntity;
import com.obdatix.qtsconfigurationcenter.service.ConnectCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import com.quavalio.company.lib.utils.KeyValueStorage;

public class OfflineSwitchManager {
    public static final String TAG = "OfflineWebUtils";
    public static Application application;

    public static OfflineParams offlineParams;
    /**
     * Time of the last fetch that parsed and applied; 0 means no throttle, and cleanACM resets it
     * to 0.
     */
    public static long lastRequestTime;
    /**
     * Set while a fetch is outstanding; every callback path clears it so a later call can fetch
     * again.
     */
    public static boolean isRequesting;

    /**
     * Returns a uniform integer in the inclusive range from..to, e.g. (1, 100) gives 1 +
     * nextInt(100), so 1 to 100; from == to returns from, and an inverted range returns 0.
     */
    public static int getRandom(int from, int to) {
        if (from > to) {
            return 0;
        }

        if (from == to) {
            return from;
        }

        Random random = new Random();
        return from + random.nextInt(to - from + 1);
    }

    /**
     * Writes an empty value under the dataId+group file name and drops the cached pre-request
     * interfaces. Zeroing lastRequestTime means the next requestConfig is not throttled.
     */
    public static void cleanACM() {
        FileUtil.writeToFile(application, getAcmDataId() + getAcmGroup(), "");
        PreRequestManager.pageInterfaces = null;
        lastRequestTime = 0;
    }

    public static int getGray() {
        return KeyValueStorage.getInstance(application, "cache_sp").getInt("offlineGrayRatio", -1);
    }

    /**
     * On first use the device gets a persistent bucket from 1 to 100; a stored value of 0 or less
     * counts as unset. Offline is enabled when the bucket is at most the remote ratio: bucket 30
     * passes with ratio 50 but fails with ratio 20. A ratio of 0 excludes a bucket drawn here, and
     * 100 admits it.
     */
    public static boolean isOfflineGray(float grayRatio) {
        int localGray = getGray();
        if (localGray <= 0) {
            localGray = getRandom(1, 100);
            KeyValueStorage.getInstance(application, "cache_sp").setInt("offlineGrayRatio", localGray);
        }
        OffWebLogManager.i( "grayInfo", "localGray" + ":" + localGray + "  remoteGray" + ":" + grayRatio);
        return !(localGray > grayRatio);
    }


    public static void request() {
        HashMap<String, OfflineProjectInfo> map = new HashMap<>();
        List<OfflineProjectInfo> data = null;
        for (OfflineProjectInfo datum : data) {
            OfflineProjectInfo projectInfo = map.get(datum.getProjectName());
            if (projectInfo != null) {
                OfflineStringUtils.compareVersion(projectInfo.version, datum.version);
            }
        }
    }


    /**
     * Must run before any other method here, since they dereference application and offlineParams.
     * The monitor only logs summaries, while reports are logged and also forwarded through
     * OffWebLogManager.reportLog. MD5 checking is skipped only when env is exactly TEST.
     */
    public static void init(Application application, OfflineParams params) {
        OfflineSwitchManager.application = application;
        offlineParams = params;
        params.logger(OffWebLogManager.loggerProxy);
        offlineParams.monitor(new IEnhWebMonitor() {
            @Override
            public void monitorSummary(String key, float value, HashMap<String, Object> param, String extra) {
                OffWebLogManager.d("monitorSummary", key + ":" + value + "  params:" + param + "  extra:" + extra);
            }

            @Override
            public void report(String category, ReportLog reportInfo) {
                OffWebLogManager.d(category, reportInfo.toString());
                OffWebLogManager.reportLog(reportInfo);
            }
        });
        offlineParams.setIgnoreCheckMd5("TEST".equals(offlineParams.getSwitchParams().getEnv()));
        OfflineWebLogReport.init(application, offlineParams.getSwitchParams());
    }

    public static String getAcmDataId() {
        return offlineParams.getSwitchParams().getDataId();
    }

    public static String getAcmGroup() {
        return offlineParams.getSwitchParams().getGroup();
    }

    /**
     * Per-project filter handed to OfflineWebClient; the checks run in order and the first failing
     * one returns false. A missing switch means enabled. Exceptions inside the OS-version,
     * blocked-version and blocked-account checks are swallowed, so that check then counts as
     * passed.
     */
    public static boolean enableOfflineWeb(OfflineProjectInfo projectInfo) {
        if (projectInfo == null) {
            return false;
        }
        ProjectItemSwitchInfo switchInfo = projectInfo.switchInfo;
        if (switchInfo == null) {
            OffWebLogManager.i(TAG, "开关为空");
            return true;
        }

        if (switchInfo.isOff()) {
            OffWebLogManager.i(TAG, "开关关闭，offlineStatus：" + switchInfo.offlineStatus);
            return false;
        }

        int appVersion = offlineParams.getSwitchParams().getVersionCode();
        // A minimum of 0 or less sets no floor; with a minimum of 500 and versionCode 480 the
        // project is disabled.
        if (switchInfo.validMinAndroidAppVersion > 0 && switchInfo.validMinAndroidAppVersion > appVersion) {
            OffWebLogManager.i(TAG, "App版本不在范围内，validMinAndroidAppVersion:" + switchInfo.validMinAndroidAppVersion + " appVersion:" + appVersion);
            return false;
        }

        if (!TextUtils.isEmpty(switchInfo.validMinAndroidOSVersion)) {
            try {
                String sysVersion = Build.VERSION.RELEASE;
                // A result of 1 is read as the required minimum being above the device release,
                // which disables the project.
                int compare = OfflineStringUtils.compareVersion(switchInfo.validMinAndroidOSVersion, sysVersion);
                if (1 == compare) {
                    OffWebLogManager.i(TAG, "系统版本不在范围内，validMinAndroidOSVersion:" + switchInfo.validMinAndroidOSVersion + " sysVersion:" + sysVersion);
                    return false;
                }
            } catch (Exception e) {
            }
        }

        if (!TextUtils.isEmpty(switchInfo.invalidAndroidVersions)) {
            try {
                // Exact string match against the comma-separated list, so "120,121" with
                // versionCode 121 disables. Entries are not trimmed, so "120, 121" would not match
                // 121.
                String[] split = switchInfo.invalidAndroidVersions.split(",");
                for (String version : split) {
                    if (String.valueOf(appVersion).equals(version)) {
                        OffWebLogManager.i(TAG, "指定App版本关闭，invalidAndroidVersions：" + switchInfo.invalidAndroidVersions + " appVersion:" + version);
                        return false;
                    }
                }
            } catch (Exception e) {
            }
        }

        if (!TextUtils.isEmpty(switchInfo.invalidAccountIds)) {
            try {
                String[] split = switchInfo.invalidAccountIds.split(",");
                // If accountId is null, equals throws inside this try, which skips the account
                // check and leaves the project enabled.
                String accountId = offlineParams.getSwitchParams().getAccountId();
                for (String id : split) {
                    if (accountId.equals(id)) {
                        OffWebLogManager.i(TAG, "指定用户AccountId关闭，invalidAccountId：" + id);
                        return false;
                    }
                }
            } catch (Exception e) {
            }
        }

        return true;
    }


    public static void setLogger(Logger logger) {
        OffWebLogManager.setDebugLogger(logger);
    }

    /**
     * Returns without fetching when a request is in flight or a successful fetch happened less
     * than 60 seconds ago.
     */
    public static void requestConfig() {
        if (isRequesting) {
            return;
        }

        if (lastRequestTime > 0 && System.currentTimeMillis() - lastRequestTime < 60_000) {
            return;
        }

        isRequesting = true;
        updateConfigs(getAcmDataId(), getAcmGroup(), new ConnectCallBack() {
            @Override
            public void onSuccess(@NonNull String result) {
                isRequesting = false;
                try {
                    OfflineConfigResp resp = OfflineGsonUtils.fromJson(result, OfflineConfigResp.class);
                    onGetSuccess(resp);
                    // Stamped only after the response parsed and applied, so a failed parse leaves
                    // the throttle open for an immediate retry.
                    lastRequestTime = System.currentTimeMillis();
                } catch (Exception e) {
                    // Parse or apply failures are reported as an H5Log entry at level 0 instead of
                    // propagating.
                    OffWebLogManager.reportLog(new ReportLog("H5Log")
                            .appendMsg("ACM配置异常" + e.getMessage())
                            .appendLevel(0)
                    );
                }
            }


            @Override
            public void onError() {
                isRequesting = false;
                try {
                    // On a network error the cached config is applied if it can be read.
                    // lastRequestTime is not updated, so the next call fetches again.
                    OfflineConfigResp result = getLocalCache();
                    if (result == null) {
                        return;
                    }
                    onGetSuccess(result);
                } catch (Exception e) {
                }
            }

            @Override
            public void onComplete() {
                isRequesting = false;
            }
        });
    }

    /**
     * Returns null when the cached value cannot be read or parsed.
     */
    public static OfflineConfigResp getLocalCache() {
        try {
            String result = ACMConfiguration.getInstance().getValue(getAcmDataId(), getAcmGroup());
            OfflineWebLog.i("off_web_config", "local acm config->" + result);
            OfflineConfigResp offlineConfig = OfflineGsonUtils.fromJson(result, OfflineConfigResp.class);
            return offlineConfig;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * pageInterfaces are published before the gray check, so they apply even when this device is
     * outside the gray release. Rule configs are cleared first because OfflineWebClient re-adds a
     * rule for each enabled project.
     */
    public static void onGetSuccess(OfflineConfigResp result) {
        PreRequestManager.pageInterfaces = result.pageInterfaces;
        offlineParams.getRuleConfigs().clear();

        if (!isOfflineGray(result.grayScaleRatio)) {
            OfflineWebClient.disableOffline(application, offlineParams);
            return;
        }

        List<OfflineProjectInfo> list = result.offlineProjects;
        // A null or empty list disables offline, matching the cleared rules above.
        if (list != null && !list.isEmpty()) {
            OfflineWebClient.init(application, list,offlineParams, OfflineSwitchManager::enableOfflineWeb);
        } else {
            OfflineWebClient.disableOffline(application, offlineParams);
        }

        // Only a positive delay replaces the white-screen check delay; otherwise the previous
        // value stays.
        if (result.checkWhiteScreenDelay > 0) {
            OffWebChromeClient.delay = result.checkWhiteScreenDelay;
        }
    }

    public static void updateConfigs(String dataId, String group, ConnectCallBack connectCallBack) {
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setKey(getKey());
        requestEntity.setDataId(dataId);
        requestEntity.setGroup(group);
        ACMConfiguration.getInstance().updateConfigs(requestEntity, connectCallBack);
    }

    /**
     * Maps env to the config key, and any other value, TEST included, yields "test". env must be
     * non-null for the string switch.
     */
    public static String getKey() {
        String env = offlineParams.getSwitchParams().getEnv();
        switch (env) {
            case "PRODUCE":
                return "product";
            case "PRE":
                return "pre";
            case "DEV":
                return "dev";
            default:
                return "test";
        }
    }
}
