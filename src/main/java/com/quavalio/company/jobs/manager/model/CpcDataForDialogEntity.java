/*
 * Carries the figures for a cpc-related dialog: a tip text plus counts of applications, remaining
 * clicks and viewers. The counts are ints that default to 0, and the class is Serializable with
 * plain getters and setters.
 */
package com.quavalio.company.jobs.manager.model;

import java.io.Serializable;

public class CpcDataForDialogEntity implements Serializable{
    /**
     * tip : 本岗位为夏季CPC展位招聘，招聘成功后我们的运营人员将与您取得联系，为您提供展位投放服务
     * applyCnt : 15
     * residueClickCnt : 180
     * viewPersons : 540
     */

    public String tip;
    public int applyCnt;
    /**
     * This remaining-click count is an int, whereas CpcClickBalanceEntity keeps residueClick as a
     * String, so moving a value between them needs conversion.
     */
    public int residueClickCnt;
    public int viewPersons;

    public int getApplyCnt() {
        return applyCnt;
    }

    public int getResidueClickCnt() {
        return residueClickCnt;
    }

    public String getTip() {
        return tip;
    }

    public int getViewPersons() {
        return viewPersons;
    }

    public void setApplyCnt(int applyCnt) {
        this.applyCnt = applyCnt;
    }

    public void setResidueClickCnt(int residueClickCnt) {
        this.residueClickCnt = residueClickCnt;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setViewPersons(int viewPersons) {
        this.viewPersons = viewPersons;
    }
}
