/*
 * Holds a large and a small image string; the fields are public, so the getters and setters only
 * mirror direct field access.
 */
package com.quavalio.company.jobs.publish.model;

public class PhotoResult {
    public String imageMax;
    public String imageMin;

    public String getImageMax() {
        return imageMax;
    }

    public String getImageMin() {
        return imageMin;
    }

    public void setImageMax(String imageMax) {
        this.imageMax = imageMax;
    }

    public void setImageMin(String imageMin) {
        this.imageMin = imageMin;
    }
}
