/*
 * Serializable update payload holding lists of areas and towns and an update time string.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;
import java.util.List;

public class UpdateTownsEntity implements Serializable {
    public List<AreasBean> areas;
    public List<TownsBean> towns;
    /**
     * Kept as raw text; this class does no parsing or comparison of it.
     */
    public String updateTime;

    public List<AreasBean> getAreas() {
        return areas;
    }

    public void setAreas(List<AreasBean> areas) {
        this.areas = areas;
    }

    public List<TownsBean> getTowns() {
        return towns;
    }

    public void setTowns(List<TownsBean> towns) {
        this.towns = towns;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
