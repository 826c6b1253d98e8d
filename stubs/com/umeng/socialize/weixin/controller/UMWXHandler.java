// Stand-in for Umeng Share 4.x's UMWXHandler (com.umeng.socialize.weixin.controller): the WeChat
// (or, with setToCircle, Moments) handler.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    private boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(10086);
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }
}
