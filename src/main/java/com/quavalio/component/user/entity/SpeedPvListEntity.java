/*
 * Groups a time label with its list of PvList counts. A null list reads back as a new empty list,
 * while the time is returned as stored and may be null.
 */
package com.quavalio.component.user.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpeedPvListEntity implements Serializable {
    public String time;
    public List<PvList> pvList;

    public List<PvList> getPvList() {
        return pvList == null ? new ArrayList<>() : pvList;
    }

    public String getTime() {
        return time;
    }

    public void setPvList(List<PvList> pvList) {
        this.pvList = pvList;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
