package com.quavalio.company.init.mainlyInit;

import android.app.Application;

import com.obdatix.init.absInit.AbsInit;

import unnamed.yz0;

/**
 * Init step tagged "H5Init"; runs the base init before calling yz0.init with false.
 */
public class H5Init extends AbsInit {

    @Override
    public void init(Application application) {
        super.init(application);
        yz0.init(false);
    }

    @Override
    public String tag() {
        return "H5Init";
    }
}
