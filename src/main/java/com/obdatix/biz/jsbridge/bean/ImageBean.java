/*
 * Plain holder for an image URL; the getter turns a null value into an empty string.
 */
package com.obdatix.biz.jsbridge.bean;

public class ImageBean {

    public String imageUrl;

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
