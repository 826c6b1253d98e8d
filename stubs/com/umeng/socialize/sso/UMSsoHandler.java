// Stand-in for Umeng Share 4.x's UMSsoHandler (com.umeng.socialize.sso): a platform's sign-in handler.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
    private int requestCode;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /** Registers this handler with the share service. */
    public void addToSocialSDK() {
        com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share").getConfig().setSsoHandler(this);
    }

    /** No platform app signs in here, so a result carries nothing to handle. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
