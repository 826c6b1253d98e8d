// Stand-in for Umeng Share 4.x's BaseShareContent (com.umeng.socialize.media): one platform's share
// text, link and image.
package com.umeng.socialize.media;

public abstract class BaseShareContent {
    private String title;
    private String targetUrl;
    private String shareContent;
    private UMImage shareImage;

    public abstract com.umeng.socialize.bean.SHARE_MEDIA getTargetPlatform();

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }
}
