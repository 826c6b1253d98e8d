/*
 * Holds six text values, a title and a description for each of the cpc, cpt and speed options, as
 * public fields with plain getters and setters. The class is Serializable, so a filled instance
 * can be stored or handed on as a whole. JobDetailAndArsInfoEntity pairs one of these with a job
 * detail.
 */
package com.quavalio.company.jobs.manager.model;

import java.io.Serializable;

public class ArsBaseInfoEntity implements Serializable {
    /**
     * Every field is a String that starts null, and nothing here supplies defaults, so display
     * code must allow for missing text.
     */
    public String cpcTitle;
    public String cpcDesc;
    public String cptTitle;
    public String cptDesc;
    public String speedTitle;
    public String speedDesc;

    public String getCpcDesc() {
        return cpcDesc;
    }

    public String getCpcTitle() {
        return cpcTitle;
    }

    public String getCptDesc() {
        return cptDesc;
    }

    public String getCptTitle() {
        return cptTitle;
    }

    public String getSpeedDesc() {
        return speedDesc;
    }

    public String getSpeedTitle() {
        return speedTitle;
    }

    public void setCpcDesc(String cpcDesc) {
        this.cpcDesc = cpcDesc;
    }

    public void setCpcTitle(String cpcTitle) {
        this.cpcTitle = cpcTitle;
    }

    public void setCptDesc(String cptDesc) {
        this.cptDesc = cptDesc;
    }

    public void setCptTitle(String cptTitle) {
        this.cptTitle = cptTitle;
    }

    public void setSpeedDesc(String speedDesc) {
        this.speedDesc = speedDesc;
    }

    public void setSpeedTitle(String speedTitle) {
        this.speedTitle = speedTitle;
    }
}
