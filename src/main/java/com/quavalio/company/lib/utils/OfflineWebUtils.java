/*
 * Sets up the offline web package library. init configures and starts the package manager, the
 * built-in packages and white-screen error detection. Later calls report logs, read the current
 * package version or fetch fresh configuration, and requestConfig is skipped while logged out.
 */
package com.quavalio.company.lib.utils;

import android.app.Application;

import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.obdatix.offline.InternalPkgManager;
import com.obdatix.offline.OfflineParams;
import com.obdatix.offline.OfflinePkgManager;
import com.obdatix.offline.WebConfigManager;
import com.obdatix.offline.info.OfflineSwitchParams;
import com.obdatix.offline.info.ReportLog;
import com.obdatix.offline.log.OfflineWebLogReport;
import com.obdatix.offline.resource.CurOffPkgManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 离线包封装
 */

public class OfflineWebUtils {

    /**
     * This is the only client type placed in the list passed to the switch parameters.
     */
    public static final int OFF_WEB_MINE = 1;
    public static final String TAG = "OfflineWebUtils";

    /**
     * 申请的页面区块字段
     */
    public static final String group = "offline_web";
    public static final String dataId = "com.quanovan.mobile.company";


    /**
     * 初始化
     */
    public static void init(Application application) {
        // 参数设置
        OfflineParams params = new OfflineParams();
        OfflineSwitchParams switchParams = new OfflineSwitchParams();
        List<Integer> clientTypeList = new ArrayList<>();
        clientTypeList.add(OFF_WEB_MINE);

        // Account id, town id, location, device id and environment are read once, at the moment
        // init runs.
        switchParams.acmDataId(dataId)
                .acmGroup(group)
                .appKey(BaseParamsConstants.APP_KEY)
                .clientTypes(clientTypeList)
                .deviceId(BaseParamsConstants.DEVICE_ID)
                .accountId(UserCacheUtils.getInstance(application).getAccountId())
                .env(SPUtil.getEnv(application))
                .version("7.3.19")
                .versionCode(70319)
                .lat(BaseParamsConstants.LATITUDE)
                .lon(BaseParamsConstants.LONGITUDE)
                .whiteScreenUploadUrl("https://upload.company.example/uploadCenter/image/app")// 白屏图片上传url
                .offlineHost(QuanovanHost.M_HOST)
                .townId(UserCacheUtils.getInstance(application).getRealTownId());
        // Debug mode follows the H5 debug setting read through SPUtil.
        params.switchParams(switchParams).isDebug(SPUtil.canH5Debug(application));
        OfflinePkgManager.init(application, params);

        //初始化内置离线包
        InternalPkgManager.init(application,"offweb",null,null,params);

        // 配置需要处理白屏的页面错误信息
        ArrayList<String> errorList = new ArrayList<>();
        errorList.add("Not Found");
        errorList.add("net::ERR_FILE_NOT_FOUND");
        errorList.add("net::ERR_TUNNEL_CONNECTION_FAILED");
        WebConfigManager.init(errorList);
    }

    /**
     * 获取当前的离线包版本
     */
    public static String getMainOffVersion() {
        // 各项目对应业务/页面的目录名
        return CurOffPkgManager.getInstance().getValidOffVersion("mine");
    }

    /**
     * 上报离线包以及白屏日志
     */
    public static void reportLog(ReportLog reportLog) {
        OfflineWebLogReport.addLog(reportLog);
    }

    /**
     * 拉取离线包配置
     */
    public static void requestConfig() {
        // While logged out, neither the offline package config nor the white-screen config is
        // fetched.
        if (LoginUtils.isLogout()){
            return;
        }
        OfflinePkgManager.requestConfig();

        // 拉取白屏配置
        WebConfigManager.requestConfig();
    }

}
