/*
 * Startup step that, in the post-consent async hook, asks ConfigManager to refresh the remote
 * config for the two given identifiers; it needs no runtime permission.
 */
package com.quavalio.company.init.mainlyInit;

import android.app.Application;

import com.quavalio.company.lib.config.ConfigManager;
import com.obdatix.init.absInit.AbsInit;

/**
 * @des ACM
 */
public class AcmConfigReqInit extends AbsInit {
    @Override
    public void privacyAgreeAsyncInit(Application application) {
        super.privacyAgreeAsyncInit(application);
        ConfigManager.updateConfigs("com.quanovan.enterprise.bigFront", "defConfig");
    }

    @Override
    public String tag() {
        return "AcmConfigReqInit";
    }
    @Override
    public int process() {
        return 2;
    }
    @Override
    public boolean needPermission() {
        return false;
    }
}
