/*
 * Carries one loading-page ad entry as public fields with matching getters and setters. Every
 * field except promotionId is a String, and no value is validated, so callers must handle nulls
 * themselves.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

/**
 * toString is not overridden, so printing an instance shows the class name and hash code rather
 * than its fields.
 */
public class LoadingPageAdsEntity implements Serializable{

    public String ad;

    public String content;

    public String jumpType;

    public String param;

    /**
     * The only numeric field; a long that defaults to 0 when never set.
     */
    public long promotionId;

    public String shareLogo;

    public String targetUrl;

    public String title;

    public String getAd() {
        return ad;
    }

    public String getContent() {
        return content;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getParam() {
        return param;
    }

    public long getPromotionId() {
        return promotionId;
    }

    public String getShareLogo() {
        return shareLogo;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setPromotionId(long promotionId) {
        this.promotionId = promotionId;
    }

    public void setShareLogo(String shareLogo) {
        this.shareLogo = shareLogo;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
