package com.quavalio.company.resume.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Candidate invite rights (companyCenter/recommend/candidate/rights), shown in the top invite bar
 * of the recommended candidates.
 */
@Keep
public class InviteTipEntity implements Serializable {

    private String expiredMsg;

    public String getExpiredMsg() {
        return expiredMsg;
    }

    public void setExpiredMsg(String expiredMsg) {
        this.expiredMsg = expiredMsg;
    }
}
