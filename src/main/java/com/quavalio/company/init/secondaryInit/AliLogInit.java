/*
 * Init step that starts log upload setup by calling LogManager.init during the asynchronous
 * post-privacy-agreement phase. It needs no permission and returns 1 from process().
 */
package com.quavalio.company.init.secondaryInit;

import android.app.Application;

import com.quavalio.company.lib.log.LogManager;
import com.obdatix.init.absInit.AbsInit;

public class AliLogInit extends AbsInit {

    @Override
    public String tag() {
        return "AliLogInit";
    }

    @Override
    public int process() {
        return 1;
    }

    @Override
    public boolean needPermission() {
        return false;
    }

    @Override
    public void privacyAgreeAsyncInit(Application application) {
        LogManager.init(application);
    }
}
