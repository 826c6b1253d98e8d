/*
 * Sets up the QPM monitoring SDK in two stages. The base init pre-initializes it with a launch
 * activity class name. After privacy consent, it builds a config from remote ConfigManager
 * strings, cached location, and device, app and user identifiers, then initializes QPM and sends
 * one device probe. isConfigTrue and getConfigLong turn the remote strings into flags and numbers
 * with fallbacks.
 */
package com.quavalio.company.init.mainlyInit;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.quavalio.company.lib.config.ConfigManager;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.utils.AppUtil;
import com.quavalio.company.lib.utils.QPackageUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.obdatix.init.absInit.AbsInit;
import com.quanovan.mobile.qpm.QPM;
import com.quanovan.mobile.qpm.bean.DeviceBean;

import java.util.UUID;

import com.quavalio.company.lib.utils.PreferenceHolder;
import com.quanovan.mobile.qpm.QpmOptions;

public class QPMInit extends AbsInit {

    public static final String PRODUCE = "YOUR_QPM_APP_ID";
    public static final String TEST = "YOUR_QPM_TEST_APP_ID";

    @Override
    public String tag() {
        return "QPMInit";
    }

    @Override
    public void init(Application application) {
        super.init(application);
        QPM.INSTANCE.preInit(application, "com.quavalio.component.user.UserLoadingActivity");
    }

    @Override
    public void privacyAgreeInit(Application application) {
        super.privacyAgreeInit(application);
        AppUtil.isCrashed(application);

        // Monitoring is switched off entirely when the remote disableVersion string contains
        // "70319"; the default "0" does not, so it stays on.
        String disableVersion = ConfigManager.getValue("disableVersion", "0");
        boolean isDisableVersion = false;
        if (!TextUtils.isEmpty(disableVersion)) {
            isDisableVersion = disableVersion.contains("70319");
        }
        // The static location fields are refreshed from stored preferences before the builder
        // reads them.
        BaseParamsConstants.LONGITUDE = PreferenceHolder.INSTANCE.getString("longitude");
        BaseParamsConstants.LATITUDE = PreferenceHolder.INSTANCE.getString("latitude");
        // Each flag is on unless its config value is exactly "0". The defaults turn QPM and
        // app-launch tracking on and FPS, page-launch and HTTP tracking off. Crash capture is
        // always off here, and each call makes a new random session id.
        QpmOptions.Config.Builder builder = new QpmOptions.Config.Builder()
                .setEnable(!isDisableVersion && isConfigTrue(ConfigManager.getValue("enableQPM", "1")))
                .setCrash(false)
                .setEnableAppLaunch(isConfigTrue(ConfigManager.getValue("enableAppLaunch", "1")))
                .setEnableFPS(isConfigTrue(ConfigManager.getValue("enableFPS", "0")))
                .setEnablePageLaunch(isConfigTrue(ConfigManager.getValue("enablePageLaunch", "0")))
                .setEnableHTTP(isConfigTrue(ConfigManager.getValue("enableHTTP", "0")))
                .setMaxCount(getConfigLong(ConfigManager.getValue("maxCount", "300"), 300))
                .setFpsThreshold(getConfigLong(ConfigManager.getValue("fpsThreshold", "15"), 15))
                .setDeviceId(QPackageUtils.getDeviceId(application))
                .setAppId(PRODUCE)
                .setLon(BaseParamsConstants.LONGITUDE)
                .setLat(BaseParamsConstants.LATITUDE)
                .setChannel(QPackageUtils.getChanelInfo())
                .setVersionCode(QPackageUtils.getVersionCode(application) + "")
                .setVersion(QPackageUtils.getVersionName(application))
                .setTownId(UserCacheUtils.getInstance(QUtils.getContext()).getRealTownId())
                .setSessionId(UUID.randomUUID().toString())
                .setLoginId(UserCacheUtils.getInstance(QUtils.getContext()).getAccountId())
                .isDebug(false)
                .setPercent(100)
                .setIgnoreActivity("BaseFlutterActivity")
                .setIgnoreFragment("FlutterBoostFragment");
        QPM.INSTANCE.init(application, builder.builder());
        // Sent after QPM.init, with the build model, brand, SDK level and current network type.
        QPM.getDeviceProbe().probe(new DeviceBean(Build.MODEL, Build.BRAND, "Android", "", Build.VERSION.SDK_INT + "", AppUtil.getNetStateType(application)));
    }

    /**
     * Parses a numeric config and falls back to the default when the value is empty or not a long;
     * e.g. "500" gives 500, while "abc" logs the error and gives 300 for maxCount.
     */
    private long getConfigLong(String value, long defaultValue) {
        try {
            if (!TextUtils.isEmpty(value)) {
                defaultValue = Long.parseLong(value);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    @Override
    public int process() {
        return 1;
    }

    /**
     * Only the exact string "0" is false; "1", "" or any other text counts as true.
     */
    private boolean isConfigTrue(String value) {
        //如果不是false，就认为是true
        return !value.equals("0");
    }
}
