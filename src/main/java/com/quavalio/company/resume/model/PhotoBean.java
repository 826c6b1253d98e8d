/*
 * Describes one uploaded image as the upload call returns it; both presenters use imageMax as the
 * stored URL and fill originFileName with the local path they uploaded, so each result can be
 * matched to its source file.
 */
package com.quavalio.company.resume.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PhotoBean implements Serializable {
    public static final long serialVersionUID = -6551245121251451L;
    public Integer userImageId = 0;
    public String imageMin = "";
    public String imageMax = "";
    public String bigImage;
    public String originFileName;

    @Override
    public String toString() {
        return "PhotoBean{" +
                "userImageId=" + userImageId +
                ", imageMin='" + imageMin + '\'' +
                ", imageMax='" + imageMax + '\'' +
                ", bigImage='" + bigImage + '\'' +
                '}';
    }
}
