/*
 * Serializable result of an image upload, holding an id and several image strings. @Keep stops
 * code shrinking from renaming or removing it.
 */
package com.obdatix.biz.jsbridge.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PhotoV2Bean implements Serializable {
    /**
     * A fixed value keeps Java serialization from computing one from the class shape.
     */
    public static final long serialVersionUID = -6551245121251451L;
    /**
     * 图片Id
     */
    public Integer userImageId = 0;
    /**
     * 用户上传的小图
     */
    public String imageMin = "";
    /**
     * 用户上传的大图
     */
    public String imageMax = "";
    /**
     * 用户上传的原图
     */
    public String bigImage;
    public String originFileName;

    /**
     * Leaves out originFileName; a null bigImage prints as null.
     */
    @Override
    public String toString() {
        return "PhotoBean{"
                + "userImageId=" + userImageId
                + ", imageMin='" + imageMin + '\''
                + ", imageMax='" + imageMax + '\''
                + ", bigImage='" + bigImage + '\''
                + '}';
    }
}
