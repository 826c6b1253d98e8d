/*
 * One page-view point at minute level: a long date, pv count and time label. It is serializable,
 * and getTime turns null into an empty string.
 */
package com.quavalio.component.user.entity;

import java.io.Serializable;

public class PvMinutesEntity implements Serializable {
    public long date;
    public int pv;
    public String time;

    public long getDate() {
        return date;
    }

    public int getPv() {
        return pv;
    }

    public String getTime() {

        return time == null ? "" : time;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
