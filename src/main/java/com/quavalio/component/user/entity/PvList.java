/*
 * Pairs an hours label with a page-view count. A null label reads back as an empty string, and a
 * missing count is 0.
 */
package com.quavalio.component.user.entity;

import java.io.Serializable;

public class PvList implements Serializable {
    public String hours;
    public int pv;

    public String getHours() {
        return hours == null ? "" : hours;
    }

    public int getPv() {
        return pv;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }
}
