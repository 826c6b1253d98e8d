/*
 * Carries the cpt booth figures for a dialog: an online date text, a booth status code,
 * application and viewer counts, and the booth name. The class is Serializable, with plain getters
 * and setters.
 */
package com.quavalio.company.jobs.manager.model;

import java.io.Serializable;

public class CptDataOfDialogEntity implements Serializable{
    /**
     * onlineDate : 下线后自动开始投放
     * partJobBoothStatus : 4
     * applyCnt : 105
     * viewPersons : 9037
     * boothName : 7天套餐
     */

    public String onlineDate;
    /**
     * partJobBoothStatus defaults to 0 when absent; the sample shows 4.
     */
    public int partJobBoothStatus;
    /**
     * applyCnt and viewPersons are Strings here, while CpcDataForDialogEntity holds counts with
     * the same names as ints, so values cannot be copied between the two without conversion.
     */
    public String applyCnt;
    public String viewPersons;
    public String boothName;

    public String getApplyCnt() {
        return applyCnt;
    }

    public String getBoothName() {
        return boothName;
    }

    public String getOnlineDate() {
        return onlineDate;
    }

    public int getPartJobBoothStatus() {
        return partJobBoothStatus;
    }

    public String getViewPersons() {
        return viewPersons;
    }

    public void setApplyCnt(String applyCnt) {
        this.applyCnt = applyCnt;
    }

    public void setBoothName(String boothName) {
        this.boothName = boothName;
    }

    public void setOnlineDate(String onlineDate) {
        this.onlineDate = onlineDate;
    }

    public void setPartJobBoothStatus(int partJobBoothStatus) {
        this.partJobBoothStatus = partJobBoothStatus;
    }

    public void setViewPersons(String viewPersons) {
        this.viewPersons = viewPersons;
    }
}
