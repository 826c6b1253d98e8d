/*
 * One page-view data point: a long date, a pv count, a time label and a highlight flag. getTime
 * returns an empty string in place of null, so a label can be shown without a null check.
 */
package com.quavalio.component.user.entity;

public class PvListEntity {
    public long date;
    public int pv;
    public String time;
    public boolean highlight;

    public long getDate() {
        return date;
    }

    public int getPv() {
        return pv;
    }

    public String getTime() {

        // For example, a point with no time set reads as "" here, while the public field still
        // holds null.
        return time == null ? "" : time;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
