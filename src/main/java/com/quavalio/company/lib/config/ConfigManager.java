package com.quavalio.company.lib.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.SPUtil;
import com.obdatix.qtsconfigurationcenter.ACMConfiguration;
import com.obdatix.qtsconfigurationcenter.entity.RequestEntity;
import com.obdatix.qtsconfigurationcenter.service.ConnectCallBack;

/**
 * Remote configuration of the app, read from the configuration centre (ACM). The app's own
 * values sit in the JSON object of dataId "defConfig" in group "com.quanovan.enterprise.bigFront";
 * updateConfigs fetches it and refreshes the switches kept as fields.
 */
public class ConfigManager {

    public static final String DEF_GROUP = "com.quanovan.enterprise.bigFront";
    public static final String DEF_DATA_ID = "defConfig";

    /**
     * Whether requests are signed for the API gateway.
     */
    public static boolean apiSign = false;
    /**
     * "systemVersion-appVersion" pairs for which a separate download is offered, and its address.
     */
    public static String downloadOutSideTag = "";
    public static String downloadOutSideUrl = "";
    /**
     * Time-out of the one-tap login page, in milliseconds.
     */
    public static long oneClickLoginOverTime = 5000;

    /**
     * The configuration centre's environment key.
     */
    public static String getKey() {
        String env = SPUtil.getEnv(QUtils.getContext());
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

    public static void updateConfigs(String group, String dataId) {
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setKey(getKey());
        requestEntity.setDataId(dataId);
        requestEntity.setGroup(group);
        ACMConfiguration.getInstance().updateConfigs(requestEntity, new ConnectCallBack() {
            @Override
            public void onSuccess(String s) {
                refreshFields();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError() {
            }
        });
    }

    public static void refreshFields() {
        apiSign = "1".equals(getValue("apiSign", "0")) || "true".equals(getValue("apiSign", "0"));
        downloadOutSideTag = getValue("downloadOutSideTag", "");
        downloadOutSideUrl = getValue("downloadOutSideUrl", "");
        try {
            oneClickLoginOverTime = Long.parseLong(getValue("oneClickLoginOverTime", "5000"));
        } catch (NumberFormatException e) {
            oneClickLoginOverTime = 5000;
        }
    }

    /**
     * The whole configuration text of dataId in group; defValue when none is stored.
     */
    public static String getValue(String group, String dataId, String defValue) {
        String value = ACMConfiguration.getInstance().getValue(dataId, group);
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    /**
     * One key of the app's configuration; defValue when it is not set.
     */
    public static String getValue(String key, String defValue) {
        return getValue(key, defValue, DEF_DATA_ID, DEF_GROUP);
    }

    /**
     * One key of the configuration object of dataId in group; defValue when it is not set.
     */
    public static String getValue(String key, String defValue, String dataId, String group) {
        try {
            String config = ACMConfiguration.getInstance().getValue(dataId, group);
            if (!TextUtils.isEmpty(config)) {
                JSONObject object = JSON.parseObject(config);
                if (object != null && object.containsKey(key) && object.get(key) != null) {
                    return object.getString(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }
}
