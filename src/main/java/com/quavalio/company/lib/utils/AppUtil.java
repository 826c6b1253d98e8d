/*
 * Static helpers around other apps, device state and ids. Package checks and launches go through
 * PackageManager by package name, and network and location state come from system services.
 * isCrashed reads and clears a flag in StorageUtil preferences. The two ZX calls fetch an id
 * asynchronously and store it in the same preferences. mainCreated and isDevToolsEnable are
 * process-wide flags.
 */
package com.quavalio.company.lib.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.zx.sdk.api.ZXID;
import com.zx.sdk.api.ZXIDListener;
import com.zx.sdk.api.ZXManager;

/**
 * Checks and launches around other apps and system settings, and the device ids of the ZX SDK.
 */
public class AppUtil {

    /**
     * Package names used by the install checks and launches; KEY_CRASHED is the preference key
     * that isCrashed reads.
     */
    public static final String PACKAGE_WECHAT = "com.tencent.mm";
    public static final String PACKAGE_QQ = "com.tencent.mobileqq";
    public static final String PACKAGE_ALIPAY = "com.eg.android.AlipayGphone";
    public static final String KEY_CRASHED = "KEY_APP_CRASHED";

    /**
     * Shows the entry to the developer tools (set for debug builds).
     */
    public static boolean isDevToolsEnable = false;

    public static boolean mainCreated = false;

    public static void setMainCreated(boolean created) {
        mainCreated = created;
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which becomes false. On
     * Android 11 and up, a package hidden by package visibility also reads as not installed.
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkAliPayInstalled(Context context) {
        return isInstalled(context, PACKAGE_ALIPAY);
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, PACKAGE_WECHAT);
    }

    public static boolean isWeChatAppInstalled(Context context) {
        return isInstalled(context, PACKAGE_WECHAT);
    }

    public static void launchWeixin(Context context) {
        launch(context, PACKAGE_WECHAT, "请先安装微信");
    }

    public static void launchQQ(Context context) {
        launch(context, PACKAGE_QQ, "请先安装QQ");
    }

    /**
     * getLaunchIntentForPackage returns null when the package is absent or has no launcher
     * activity; in that case the notInstalled text is toasted instead.
     */
    public static void launch(Context context, String packageName, String notInstalled) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtils.showShortToast(notInstalled);
            return;
        }
        // NEW_TASK lets a non-Activity context, such as the Application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Whether some installed app opens the scheme url.
     */
    public static boolean canHandleScheme(Activity activity, String scheme) {
        // resolveActivity gives null when no installed activity handles ACTION_VIEW for the parsed
        // url, e.g. the scheme of an app that is not installed.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        return intent.resolveActivity(activity.getPackageManager()) != null;
    }

    /**
     * WIFI, MOBILE or NONE.
     */
    public static String getNetStateType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both lead to null capabilities, and so to
        // "NONE".
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) {
            return "NONE";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "MOBILE";
        }
        // A network that is neither Wi-Fi nor cellular, such as ethernet, gives "OTHER". Wi-Fi
        // wins when both transports are reported.
        return "OTHER";
    }

    public static boolean isLocationAble(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when GPS or network location is on; network-only location still counts.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Opens the system location settings; the result comes back under requestCode.
     */
    public static void toLocation(Activity activity, int requestCode) {
        // The caller's onActivityResult receives requestCode when the user comes back.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }

    /**
     * Opens the developer tools page.
     */
    public static void toDev(Activity activity) {
        ARouter.getInstance().build("/common/helptool").navigation(activity);
    }

    /**
     * Whether the last run ended in a crash (the flag the crash handler leaves); reading it clears
     * it.
     */
    public static boolean isCrashed(Context context) {
        boolean crashed = StorageUtil.getPrfStorage(context).getBoolean(KEY_CRASHED, false);
        // The flag is cleared only when it was set, so the first caller after a crash sees true
        // and every later caller sees false.
        if (crashed) {
            StorageUtil.getPrfStorage(context).setBoolean(KEY_CRASHED, false);
        }
        return crashed;
    }

    /**
     * Asks the ZX SDK for its device id and keeps it.
     */
    public static void setupZXId() {
        ZXManager.getZXID(new ZXIDListener() {
            @Override
            public void onSuccess(ZXID zxid) {
                // A null or empty id is not stored, which leaves any earlier "zxid" value in
                // place. Failures are ignored.
                if (zxid != null && !TextUtils.isEmpty(zxid.getValue())) {
                    StorageUtil.getPrfStorage(QUtils.getContext()).setString("zxid", zxid.getValue());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * Takes the OAID from the ZX SDK (kept for later launches); the device id is then derived.
     */
    public static void getOaidByZX(final Application application) {
        ZXManager.getZXID(new ZXIDListener() {
            @Override
            public void onSuccess(ZXID zxid) {
                if (zxid != null && !TextUtils.isEmpty(zxid.getValue())) {
                    // The id is set in memory for this launch and stored under "oaid" for later
                    // launches.
                    BaseParamsConstants.OAID = zxid.getValue();
                    StorageUtil.getPrfStorage(application).setString("oaid", zxid.getValue());
                }
                // dealMiitDeviceId runs on success and on failure, so the device id is derived
                // whether or not the OAID arrived.
                QPackageUtils.dealMiitDeviceId(application);
            }

            @Override
            public void onFailed(int code, String msg) {
                QPackageUtils.dealMiitDeviceId(application);
            }
        });
    }
}
