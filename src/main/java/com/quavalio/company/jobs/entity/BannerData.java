/*
 * Holds the content of one banner: a title, a subtitle, an extra subtitle, a button type and
 * button text, and a ResourceEntity. Each field is public and also has a plain getter and setter,
 * so both routes read and write the same value.
 */
package com.quavalio.company.jobs.entity;

import com.quavalio.company.lib.bean.ResourceEntity;

public class BannerData {

    public int buttonType;
    public String buttonText;
    public ResourceEntity resourceEntity;
    public String title;
    public String subTitle;
    /**
     * 补充文案
     */
    public String extraSubTitle;


    public String getButtonText() {
        return buttonText;
    }

    public int getButtonType() {
        return buttonType;
    }

    /**
     * This is the only getter here that substitutes a default. A null extraSubTitle comes back as
     * "", so callers can use it without a null check, while getTitle and getSubTitle return null
     * unchanged.
     */
    public String getExtraSubTitle() {
        return extraSubTitle == null ? "" : extraSubTitle;
    }

    public ResourceEntity getResourceEntity() {
        return resourceEntity;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public void setExtraSubTitle(String extraSubTitle) {
        this.extraSubTitle = extraSubTitle;
    }

    public void setResourceEntity(ResourceEntity resourceEntity) {
        this.resourceEntity = resourceEntity;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
