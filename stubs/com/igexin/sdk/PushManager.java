// Stand-in for Getui push's PushManager (com.igexin.sdk): there is no push server to register with,
// so no client id is ever given (null, as before registration ends).
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private IUserLoggerInterface logger;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        if (logger != null) {
            logger.log("push stand-in: initialize, no push server");
        }
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }

    public String getClientid(Context context) {
        return null;
    }
}
