/*
 * Builds a UMWeb page from the arguments and shares it to the given platform with a Umeng
 * ShareAction, which reports the result to the listener.
 */
package com.quavalio.company.lib.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web page (title, description, thumbnail) to one platform.
 */
public class ShareUtils {

    public static void shareByShareUrl(Activity activity, UMShareListener listener, SHARE_MEDIA platform,
                                       String title, String url, String content, String logo) {
        // Returns quietly when there is no activity or no URL, and the listener is not called.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(content);
        // A thumbnail is set only for a non-empty logo; otherwise the page is shared without one.
        if (!TextUtils.isEmpty(logo)) {
            web.setThumb(new UMImage(activity, logo));
        }
        new ShareAction(activity).withMedia(web).setPlatform(platform).setCallback(listener).share();
    }
}
