/*
 * Holds a town, given by id and name, together with its list of AreasBean entries. The getters and
 * setters work over public fields, and setAreas stores the list reference exactly as it is passed.
 */
package com.quavalio.company.jobs.publish.model;

import com.quavalio.company.lib.bean.AreasBean;

import java.util.List;

public class TownsBean {

    public List<AreasBean> areas;
    public int townId;
    public String townName;

    public List<AreasBean> getAreas() {
        return areas;
    }

    public int getTownId() {
        return townId;
    }

    public String getTownName() {
        return townName;
    }

    public void setAreas(List<AreasBean> areas) {
        this.areas = areas;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }
}
