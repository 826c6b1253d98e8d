// Stand-in for Umeng Share 4.x's UMSocialService (com.umeng.socialize.controller): keeps each platform's
// share content; no platform app is at hand, so a post ends cancelled (status 40000) and the share
// panel has nothing to show.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {
    /** Umeng 4.x status code of a share the user cancelled. */
    public static final int ST_CODE_CANCELLED = 40000;

    private final String descriptor;
    private final SocializeConfig config = new SocializeConfig();
    private final Map<SHARE_MEDIA, BaseShareContent> shareMedia = new EnumMap<>(SHARE_MEDIA.class);

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareMedia(BaseShareContent content) {
        if (content != null) {
            shareMedia.put(content.getTargetPlatform(), content);
        }
    }

    public BaseShareContent getShareContent(SHARE_MEDIA platform) {
        return shareMedia.get(platform);
    }

    public void openShare(Activity activity, boolean forceLogin) {
    }

    public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
            listener.onComplete(platform, ST_CODE_CANCELLED, new SocializeEntity(descriptor));
        }
    }
}
