/*
 * Holds a reminder flag and an integer organisation status, readable as public fields or through
 * accessors; new instances start at false and 0.
 */
package com.quavalio.component.user.entity;

public class AuthorStatusResp {
    public boolean isRemind;
    public int orgStatus;

    public AuthorStatusResp() {
    }

    public int getOrgStatus() {
        return orgStatus;
    }

    public void setOrgStatus(final int orgStatus) {
        this.orgStatus = orgStatus;
    }

    public boolean isRemind() {
        return isRemind;
    }

    public void setRemind(final boolean remind) {
        isRemind = remind;
    }
}
