/*
 * Describes one second-level classification entry as public fields: its own classificationId, a
 * parentId pointing at a higher-level entry, a description, a logo string, a name and a selected
 * flag.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * description：兼职二级分类
 */
public class SecondClassifications implements Serializable {

    public int classificationId;
    public int parentId;
    public String classifyDesc;
    public String logo;
    public String name;
    /**
     * selected has no accessor, and with no equals or hashCode override, instances compare by
     * identity.
     */
    public boolean selected;

    public int getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getClassifyDesc() {
        return classifyDesc;
    }

    public void setClassifyDesc(String classifyDesc) {
        this.classifyDesc = classifyDesc;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
