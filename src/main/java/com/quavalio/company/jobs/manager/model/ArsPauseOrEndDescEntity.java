/*
 * Carries two status texts, one for the cpc side and one for the cpt side, as public Serializable
 * fields with matching getters and setters; both stay null until they are set.
 */
package com.quavalio.company.jobs.manager.model;

import java.io.Serializable;

public class ArsPauseOrEndDescEntity implements Serializable {
    public String cpcStatusDesc;
    public String cptStatusDesc;

    public String getCpcStatusDesc() {
        return cpcStatusDesc;
    }

    public String getCptStatusDesc() {
        return cptStatusDesc;
    }

    public void setCpcStatusDesc(String cpcStatusDesc) {
        this.cpcStatusDesc = cpcStatusDesc;
    }

    public void setCptStatusDesc(String cptStatusDesc) {
        this.cptStatusDesc = cptStatusDesc;
    }
}
