package com.quavalio.company.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.tencent.mmkv.MMKV;

import java.util.UUID;

/**
 * The installed package's version, channel and meta-data, and the device id the requests carry.
 */
public class QPackageUtils {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A meta-data value of the application's manifest entry; "" when absent.
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The distribution channel from the UMENG_CHANNEL meta-data.
     */
    public static String getChanelInfo() {
        return getAppMetaData(QUtils.getContext(), "UMENG_CHANNEL");
    }

    /**
     * The device id: kept once made, so it stays the same across launches and logouts.
     */
    public static String getDeviceId(Context context) {
        if (TextUtils.isEmpty(BaseParamsConstants.DEVICE_ID)) {
            String deviceId = MMKV.defaultMMKV().decodeString(BaseParamsConstants.KEY_DEVICE_ID, "");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
                MMKV.defaultMMKV().encode(BaseParamsConstants.KEY_DEVICE_ID, deviceId);
            }
            BaseParamsConstants.DEVICE_ID = deviceId;
        }
        return BaseParamsConstants.DEVICE_ID;
    }

    /**
     * With an OAID (the MIIT advertising id) and no id kept yet, the device id is derived from
     * it, so that it survives a reinstall.
     */
    public static void dealMiitDeviceId(Context context) {
        if (!TextUtils.isEmpty(BaseParamsConstants.OAID)
                && TextUtils.isEmpty(MMKV.defaultMMKV().decodeString(BaseParamsConstants.KEY_DEVICE_ID, ""))) {
            String deviceId = EncryptionUtils.MD5.getMD5FromString(BaseParamsConstants.OAID);
            MMKV.defaultMMKV().encode(BaseParamsConstants.KEY_DEVICE_ID, deviceId);
            BaseParamsConstants.DEVICE_ID = deviceId;
        }
        getDeviceId(context);
    }

    /**
     * The IMEI where the system still gives it (needs READ_PHONE_STATE), else "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
