/*
 * A plain serializable holder for an area's numeric id and its name, with getters and setters that
 * store values as given and check nothing.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * description：区县
 */
public class AreasBean implements Serializable {

    public int areaId;
    public String areaName;

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
