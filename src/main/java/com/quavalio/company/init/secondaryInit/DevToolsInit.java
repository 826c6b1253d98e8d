package com.quavalio.company.init.secondaryInit;

import android.app.Application;

import com.obdatix.init.absInit.AbsInit;

import com.didichuxing.doraemonkit.DoraemonKit;

public class DevToolsInit extends AbsInit {

    @Override
    public String tag() {
        return "Doraemon";
    }

    @Override
    public int process() {
        return 1;
    }


    @Override
    public void init(Application application) {
        // Runs the parent's privacy-agreement initialisation before handing the same application
        // to the developer kit.
        super.privacyAgreeInit(application);
        DoraemonKit.install(application);
    }

    @Override
    public boolean needPermission() {
        return false;
    }

}
