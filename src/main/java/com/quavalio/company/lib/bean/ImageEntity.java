/*
 * Deprecated holder for a long and a short image URL, with plain accessors and a toString that
 * quotes both values and prints null as 'null'.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

@Deprecated
public class ImageEntity implements Serializable {

    public String imageMax; // 上传图片URL长
    public String imageMin; // 上传图片URL短

    public String getImageMax() {
        return imageMax;
    }

    public void setImageMax(String imageMax) {
        this.imageMax = imageMax;
    }

    public String getImageMin() {
        return imageMin;
    }

    public void setImageMin(String imageMin) {
        this.imageMin = imageMin;
    }

    @Override
    public String toString() {
        return "ImageEntity{" +
                "imageMax='" + imageMax + '\'' +
                ", imageMin='" + imageMin + '\'' +
                '}';
    }
}
