/*
 * Sets up the business monitor with a fixed version code, the MonitorTree config string as its
 * chain tree, and the app key. The enable flag is true only when three checks pass: the version is
 * not listed in the disableBMVersion config, AppUtil does not report a crash, and enableBMonitor
 * is not "0".
 */
package com.quavalio.company.init.mainlyInit;

import android.app.Application;
import android.text.TextUtils;

import java.util.regex.Pattern;

import com.quavalio.company.lib.config.ConfigManager;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.utils.AppUtil;
import com.obdatix.init.absInit.AbsInit;
import com.quanovan.mobile.monitor.BusinessMonitor;

import com.quanovan.mobile.monitor.MonitorConfig;

public class MonitorInit extends AbsInit {


    @Override
    public void privacyAgreeInit(Application mainApplication) {

        BusinessMonitor.Companion.setDebug(false);
        // A true result here forces enable to false, whatever the two config values say.
        boolean isData = AppUtil.isCrashed(mainApplication);

        BusinessMonitor.getInstance().init(mainApplication, new MonitorConfig.Builder()
                .versionCode("70301")
                .enable(!isConfigVersionCode("70301") && !isData && isConfigTrue(ConfigManager.getValue("enableBMonitor", "0")))
                .businessChainTreeJsonString(ConfigManager.getValue("MonitorTree", ""))
                .appKey(BaseParamsConstants.APP_KEY)
                .build(mainApplication));

    }

    private boolean isConfigTrue(String disableSegment) {
        // Only the exact string "0" counts as off, so "1" or "true" both turn the monitor on; the
        // caller's default of "0" keeps it off when the key is unset.
        return !disableSegment.equals("0");
    }

    /**
     * 版本号是否在禁用配置中
     */
    private boolean isConfigVersionCode(String versionCode){
        // With disableBMVersion "70300,70301", the pattern finds 70301 between a comma and the end
        // of the string and returns true. With "170301", the leading 1 is a digit, so there is no
        // match and the result is false.
        String disableConfig = ConfigManager.getValue("disableBMVersion", "");
        if (TextUtils.isEmpty(disableConfig)) {
            return false;
        }
        // The version must appear as a whole number, not as part of a longer run of digits.
        return Pattern.compile("(^|\\D)" + Pattern.quote(versionCode) + "(\\D|$)")
                .matcher(disableConfig).find();
    }


    @Override
    public boolean needPermission() {
        return false;
    }


    @Override
    public String tag() {
        return "MonitorInit";
    }


    @Override
    public int process() {
        return 1;
    }



}
