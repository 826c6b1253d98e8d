/*
 * Holds one job classification: a description, an id, a logo and a name, set through the
 * constructor or the setters and read back unchanged. It has no logic.
 */
package com.quavalio.companynew.model;

public class HomePartJobClassification {

    String classificationDescription;
    int classificationId;
    String classificationLogo;
    String classificationName;

    public String getClassificationDescription() {
        return classificationDescription;
    }

    public void setClassificationDescription(String classificationDescription) {
        this.classificationDescription = classificationDescription;
    }

    public int getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public String getClassificationLogo() {
        return classificationLogo;
    }

    public void setClassificationLogo(String classificationLogo) {
        this.classificationLogo = classificationLogo;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    /**
     * The three String parameters are easy to swap: description, logo and name all compile in any
     * order and only show up as wrong data.
     */
    public HomePartJobClassification(String classificationDescription,
                                     int classificationId,
                                     String classificationLogo,
                                     String classificationName) {

        this.classificationDescription = classificationDescription;
        this.classificationId = classificationId;
        this.classificationLogo = classificationLogo;
        this.classificationName = classificationName;
    }

    /**
     * Leaves the three strings null and classificationId at 0.
     */
    public HomePartJobClassification() {
    }
}
