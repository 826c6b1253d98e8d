/*
 * Serializable image record holding an id, two image strings (imageMax, imageMin) and an int type,
 * with a no-argument constructor for field-by-field filling and a three-argument one.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

public class CompanyImage implements Serializable {
    public long companyImageId;
    public String imageMax;
    public String imageMin;
    public int type;

    public CompanyImage() {
    }

    /**
     * Sets the id and both image strings but leaves type at its default 0.
     */
    public CompanyImage(long companyImageId, String imageMax, String imageMin) {
        this.companyImageId = companyImageId;
        this.imageMax = imageMax;
        this.imageMin = imageMin;
    }

    public long getCompanyImageId() {
        return companyImageId;
    }

    public String getImageMax() {
        return imageMax;
    }

    public String getImageMin() {
        return imageMin;
    }

    public int getType() {
        return type;
    }

    public void setCompanyImageId(long companyImageId) {
        this.companyImageId = companyImageId;
    }

    public void setImageMax(String imageMax) {
        this.imageMax = imageMax;
    }

    public void setImageMin(String imageMin) {
        this.imageMin = imageMin;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Renders all four fields, quoting the two strings; e.g. new CompanyImage(7, null, null)
     * prints "CompanyImage{companyImageId=7, imageMax='null', imageMin='null', type=0}".
     */
    @Override
    public String toString() {
        return "CompanyImage{" +
                "companyImageId=" + companyImageId +
                ", imageMax='" + imageMax + '\'' +
                ", imageMin='" + imageMin + '\'' +
                ", type=" + type +
                '}';
    }
}
