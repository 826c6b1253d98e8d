/*
 * Describes one job category node that holds child nodes of its own type in secondClassifications,
 * forming a tree. parentId is a plain number that nothing here checks against any parent's
 * classificationId. Only the first six fields have accessors.
 */
package com.quavalio.company.lib.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class PartJobClassifications implements Serializable {
    public int classificationId;
    public String classifyDesc;
    public String logo;
    public String name;
    public int parentId;
    public List<PartJobClassifications> secondClassifications;
    /**
     * selected, jobType and memberType have no accessors and are used as public fields; selected
     * starts false.
     */
    public boolean selected;
    public int jobType;

    public int memberType;

    public int getClassificationId() {
        return this.classificationId;
    }

    public String getClassifyDesc() {
        return this.classifyDesc;
    }

    public String getLogo() {
        return this.logo;
    }

    public String getName() {
        return this.name;
    }

    public int getParentId() {
        return this.parentId;
    }

    public List<PartJobClassifications> getSecondClassifications() {
        return this.secondClassifications;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public void setClassifyDesc(String classifyDesc) {
        this.classifyDesc = classifyDesc;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setSecondClassifications(List<PartJobClassifications> secondClassifications) {
        this.secondClassifications = secondClassifications;
    }
}
