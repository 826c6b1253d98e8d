/*
 * Initializes the Umeng SDK as a phone device, using the app key from the UMENG_APPKEY manifest
 * metadata and the build channel.
 */
package com.quavalio.company.lib.utils;

import android.content.Context;

import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.umeng.commonsdk.UMConfigure;

/**
 * @Description: 三方SDK初始化
 */

public class SDKInitUtil {


    /**
     * 初始化友盟
     */
    public static void initUM(Context context) {
        String appKey = QPackageUtils.getAppMetaData(context, "UMENG_APPKEY");
        UMConfigure.init(context, appKey, BaseParamsConstants.CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
