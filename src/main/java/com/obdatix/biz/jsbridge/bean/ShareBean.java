/*
 * Holds the share details a web page sets: title, description, image, link, and whether the share
 * button in the navigation bar shows. The fields are public, and the accessors read and write them
 * unchanged.
 */
package com.obdatix.biz.jsbridge.bean;

/**
 * 页面设置的分享信息; showBtn 控制导航栏分享按钮
 */
public class ShareBean {
    public String title;
    public String desc;
    public String imgUrl;
    public String link;
    /**
     * False by default, so the button stays hidden unless the page turns it on.
     */
    public boolean showBtn;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isShowBtn() {
        return showBtn;
    }

    public void setShowBtn(boolean showBtn) {
        this.showBtn = showBtn;
    }
}
