/*
 * Keeps the Application in a static field and passes it on to HybridStorage.init.
 */
package com.obdatix.biz.jsbridge;

import android.app.Application;

import com.obdatix.biz.jsbridge.util.HybridStorage;

/**
 * H5 业务初始化入口类
 */
public class BizBridgeManager {

    /**
     * Null until init runs.
     */
    public static Application application;

    public static void init(Application app) {
        application = app;
        HybridStorage.init(app);
    }

}
