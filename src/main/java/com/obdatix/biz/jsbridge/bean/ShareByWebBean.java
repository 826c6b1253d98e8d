/*
 * Holds the content of one share request from a web page: text, a page link, an image, a
 * mini-program path and a user name, with the channel and the share kind as ints. It has getters
 * but no setters, so its public fields are filled directly.
 */
package com.obdatix.biz.jsbridge.bean;

/**
 * 页面给出的一个分享渠道的内容: plateformType 是渠道, shareType 是网页/图片/小程序
 */
public class ShareByWebBean {
    public String title;
    public String desc;
    public String webpageUrl;
    public String imgUrl;
    public String miniProgramPath;
    public String userName;
    public int plateformType;
    public int shareType;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public String getUserName() {
        return userName;
    }

    public int getPlateformType() {
        return plateformType;
    }

    public int getShareType() {
        return shareType;
    }
}
