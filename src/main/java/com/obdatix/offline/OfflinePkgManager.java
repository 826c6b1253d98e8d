/*
 * Sets up the offline web package system and fetches package configuration from the server. init
 * must run before the other methods, because it stores the Application and OfflineParams in static
 * fields that they read. It also attaches a logger and a monitor that forwards reports to
 * OffWebLogManager, initializes OfflineWebManager and the local package config, and then sets up
 * the JS bridges, WebView preloading and a WebView pool. requestConfig describes the active
 * packages and configured client types, sends them through DiscipleHttp on the io scheduler, and
 * passes the response to CurOffPkgManager and OfflineConfigManager.checkUpdate. The static fields
 * isRequesting and lastRequestTime throttle non-forced requests.
 */
package com.obdatix.offline;

import android.app.Application;
import android.text.TextUtils;

import com.obdatix.BuildConfig;
import com.obdatix.biz.jsbridge.BizBridgeManager;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.jsbridge.JsBridgeManager;
import com.obdatix.offline.info.NewOffPkgInfo;
import com.obdatix.offline.info.OffPkgInfo;
import com.obdatix.offline.info.OfflineConfigResp;
import com.obdatix.offline.info.ReportLog;
import com.obdatix.offline.log.Logger;
import com.obdatix.offline.log.OffWebLogManager;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.monitor.base.IEnhWebMonitor;
import com.obdatix.offline.request.OfflineService;
import com.obdatix.offline.resource.CurOffPkgManager;
import com.obdatix.offline.resource.NewOffPkgManager;
import com.obdatix.offline.utils.OfflineFileUtils;
import com.obdatix.offline.utils.OfflineGsonUtils;
import com.obdatix.offline.utils.OfflinePackageUtil;
import com.obdatix.offline.webviewpool.WebViewPool;
import com.obdatix.offline.webviewpool.WebViewPreLoadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Consumer;
import retrofit2.Response;
import io.reactivex.schedulers.Schedulers;
import com.obdatix.loglib.LogConfig;

public class OfflinePkgManager {
    public static final String TAG = "OfflinePkgManager";
    public static Application application;
    public static OfflineParams offlineParams;
    /**
     * Set at the start of each request and cleared by both the success consumer and the error
     * consumer.
     */
    public static boolean isRequesting = false;
    public static boolean isAppBackground = false;
    /**
     * Stays 0 until the first response, so the first request is never throttled; it is updated
     * only in the success consumer.
     */
    public static long lastRequestTime;

    /**
     * 初始化离线包
     */
    public static void init(Application app, OfflineParams params) {
        application = app;
        offlineParams = params;
        offlineParams.logger(OffWebLogManager.loggerProxy);
        offlineParams.monitor(new IEnhWebMonitor() {
            @Override
            public void monitorSummary(String name, float value, HashMap<String, Object> params, String extra) {
                OffWebLogManager.d("monitorSummary", name + ":" + value + "  params:" + params + "  extra:" + extra);
            }

            @Override
            public void report(String s, ReportLog reportLog) {
                OffWebLogManager.reportLog(reportLog);
            }
        });
        // MD5 checks are skipped only when the env string is exactly "TEST".
        offlineParams.setIgnoreCheckMd5("TEST".equals(offlineParams.getSwitchParams().getEnv()));
        OfflineWebManager.getInstance().init(application, offlineParams);
        initConfig();
        LogConfig.init(BuildConfig.DEBUG);
        JsBridgeManager.init();
        // JsBridge
        BizBridgeManager.init(app);
        // WebViewPreLoad
        WebViewPreLoadManager.preloadWebView(app);
        // 初始化webView池
        WebViewPool.INSTANCE.init(app, 1);
    }

    public static void initConfig() {
        OfflineConfigManager.initLocalConfig();
    }

    public static void onBecameForeground() {
        isAppBackground = false;
    }

    public static void onBecameBackground() {
        isAppBackground = true;
    }

    public static boolean isAppBackground() {
        return isAppBackground;
    }

    /**
     * 離線包请求
     */
    public static void requestConfig() {
        requestConfig(false, null);
    }

    /**
     * 请求下载離線包
     */
    public static void requestConfig(boolean forceReq, IOffPkgUpdateListener callback) {
        // forceReq skips all three guards below. Example: a response arrives at t=0; a non-forced
        // call at t=30s is rejected with the under-60s error, while a call at t=61s goes ahead.
        if (!forceReq) {
            if (isRequesting) {
                if (callback != null) {
                    callback.onError(null, new RuntimeException("正在请求中"));
                }
                return;
            }
            // While internal package processing is running, the caller gets the same "in progress"
            // error as for an overlapping request.
            if (InternalPkgManager.isInternalPkgProcess()) {
                if (callback != null) {
                    callback.onError(null, new RuntimeException("正在请求中"));
                }
                return;
            }
            if (lastRequestTime > 0 && (System.currentTimeMillis() - lastRequestTime) < 60000) {
                if (callback != null) {
                    callback.onError(null, new RuntimeException("距上次请求小于60s"));
                }
                return;
            }
        }
        isRequesting = true;
        //获取歸一化的配置参数
        HashMap<String, Object> paramsMap = new HashMap<>();
        String userId = offlineParams.getSwitchParams().getAccountId();
        if(!TextUtils.isEmpty(userId)){
            paramsMap.put("userId", userId);
        }
        paramsMap.put("configType", 1);
        //获取本地配置
        List<OffPkgInfo> curConfig = getCurConfig();
        //组装本地配置
        List<HashMap<String, Object>> dealConfig = new ArrayList<>();
        // Copied so that removing types below does not change the list held by the switch params.
        List<Integer> clientTypes = new ArrayList<>(offlineParams.getSwitchParams().getClientTypes());
        // Each active package contributes its clientType and id, and its type is struck from the
        // remaining list; leftover types are sent with clientType only. Example: types [1,2] and
        // one active package of type 1 with id "x" give [{clientType:1,id:x},{clientType:2}].
        if (curConfig != null && !curConfig.isEmpty()) {
            for (OffPkgInfo info : curConfig) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("clientType", info.clientType);
                params.put("id", info.id);
                dealConfig.add(params);
                if (!clientTypes.isEmpty()) {
                    // Integer.valueOf makes this call remove(Object), which removes by value; a
                    // plain int would select remove(int) and remove by index.
                    clientTypes.remove(Integer.valueOf(info.clientType));
                }
            }
        }
        if (!clientTypes.isEmpty()) {
            for (Integer type : clientTypes) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("clientType", type);
                dealConfig.add(params);
            }
        }
        // The server receives the list as a single JSON string under clientInfo, not as nested
        // parameters.
        paramsMap.put("clientInfo", OfflineGsonUtils.toJson(dealConfig));
        DiscipleHttp.create(OfflineService.class)
                .getOffline(paramsMap)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Response<BaseResponse<OfflineConfigResp>>>() {
                    @Override
                    public void accept(Response<BaseResponse<OfflineConfigResp>> onResponse) throws Exception {
                        // A null body or null data is reported to the callback as an error, but it
                        // still falls through to the timestamp update below.
                        BaseResponse<OfflineConfigResp> baseResponse = onResponse.body();
                        if (null == baseResponse) {
                            if (callback != null) {
                                callback.onError(null, new RuntimeException("获取离线包配置异常"));
                            }
                        } else {
                            OfflineConfigResp resp = baseResponse.getData();
                            if (null == resp) {
                                OfflineWebLog.e(TAG, "获取离线包配置异常");
                                if (callback != null) {
                                    callback.onError(null, new RuntimeException("获取离线包配置异常"));
                                }
                            } else {
                                //更新当前使用的离线包配置
                                CurOffPkgManager.getInstance().refreshCurPkgConfig(resp.offlineConfigs);
                                //检查离线包的配置
                                OfflineConfigManager.checkUpdate(resp.upgradeConfigs, callback);
                            }
                        }
                        // Every response, including the two error cases above, starts the
                        // 60-second window, so repeated failing responses are throttled too.
                        lastRequestTime = System.currentTimeMillis();
                        isRequesting = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        OfflineWebLog.e(TAG, throwable.getMessage());
                        // A thrown error leaves lastRequestTime unchanged, so a retry after a
                        // network failure is not throttled.
                        isRequesting = false;
                        if (callback != null) {
                            callback.onError(null, throwable);
                        }
                    }
                });
    }

    /**
     * 清除當前使用的離線包
     */
    public static void cleanCurOffPkg() {
        // Clears the active packages (and queues CleanTask when initialized), then the
        // downloaded-but-pending ones.
        OfflineConfigManager.clean();
        NewOffPkgManager.getInstance().clean();
    }

    /**
     * 清除H5离线包JS文件(调试用)
     */
    public static void cleanH5Res(final String projectId) {
        // Deletes the cur/qtsjs folder under the project's directory; other package files stay in
        // place.
        String offPkgDir = OfflinePackageUtil.getBisDir(projectId);
        OfflineFileUtils.deleteDir(new File(offPkgDir + File.separator + "cur" + File.separator + "qtsjs"));
    }

    /**
     * 获取当前使用的离线配置(调试用)
     */
    public static List<OffPkgInfo> getCurConfig() {
        return CurOffPkgManager.getInstance().getCurConfig();
    }

    /**
     * 获取当前使用的离线配置,转换为JSON字符串(调试用)
     *
     * @return json
     */
    public static String getCurConfigStr() {
        return OfflinePackageUtil.getCurPkgConfig();
    }

    /**
     * 获取需要更新的离线包(调试用)
     */
    public static List<NewOffPkgInfo> getRemoteConfig() {
        return NewOffPkgManager.getRemoteConfig();
    }

    /**
     * 获取当前使用的项目版本
     */
    public static String getValidOffVersion(String projectName) {
        return CurOffPkgManager.getInstance().getValidOffVersion(projectName);
    }

    public static void setLogger(final Logger logger) {
        OffWebLogManager.setDebugLogger(logger);
    }

    public static String getOfflineHost() {
        return offlineParams.getSwitchParams().getOfflineHost();
    }

    /**
     * 获取env
     */
    public static String getKey() {
        // Maps the configured env to a short key; any env that is not listed falls back to "test".
        // The env must not be null, because a switch on a null String throws NullPointerException.
        String key;
        String env = offlineParams.getSwitchParams().getEnv();
        switch (env) {
            case "PRODUCE":
                key = "product";
                break;
            case "DEV":
                key = "dev";
                break;
            case "PRE":
                key = "pre";
                break;
            default:
                key = "test";
        }
        return key;
    }
}
