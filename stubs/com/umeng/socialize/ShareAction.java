// Stand-in for Umeng Share's ShareAction (com.umeng.socialize): no platform app (WeChat, QQ, Weibo) is
// at hand, so a share starts and ends cancelled, through the callback.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private Object media;
    private String text;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(com.umeng.socialize.media.UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(com.umeng.socialize.media.UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(com.umeng.socialize.media.UMMin min) {
        this.media = min;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Unlike the SDK, opens no platform app and ignores media, text and activity; without a
     * callback it does nothing at all.
     */
    public void share() {
        if (callback != null) {
            callback.onStart(platform);
            callback.onCancel(platform);
        }
    }
}
