package com.quavalio.component.user.model;

import java.io.Serializable;

/**
 * The user who wrote a company evaluation (PartJobEvaluation.user): name and head image.
 */
public class CompanyEvalUserBean implements Serializable {

    public String name;
    public String headImg;

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }

    @Override
    public String toString() {
        return "CompanyEvalUserBean{" +
                "name='" + name + '\'' +
                ", headImg='" + headImg + '\'' +
                '}';
    }
}
