/*
 * Carries area and town lists with an update time string, all set and read as whole references
 * with no copying or checks.
 */
package com.quavalio.component.user.model;

import com.quavalio.company.lib.bean.AreasBean;
import com.quavalio.company.lib.bean.TownsBean;

import java.io.Serializable;
import java.util.List;

public class UpdateTownsEntity implements Serializable {


    /**
     * Kept as text; no comparison or parsing of this value happens here.
     */
    public String updateTime;
    /**
     * Either list stays null until its setter runs, so readers should not assume an empty list.
     */
    public List<AreasBean> areas;
    public List<TownsBean> towns;

    public List<AreasBean> getAreas() {
        return areas;
    }

    public List<TownsBean> getTowns() {
        return towns;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAreas(List<AreasBean> areas) {
        this.areas = areas;
    }

    public void setTowns(List<TownsBean> towns) {
        this.towns = towns;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
