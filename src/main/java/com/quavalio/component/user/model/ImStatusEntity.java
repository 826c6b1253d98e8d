/*
 * Holds four integer ids and status codes for an account as plain data. The class only stores them
 * and gives no meaning to any status value.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

public class ImStatusEntity implements Serializable {

    public int accountId;
    /**
     * Every field is a primitive int that defaults to 0, so an unset status reads the same as one
     * set to 0.
     */
    public int  accountReplyStatus;
    public int accountStatus;
    public int id;

     public int getAccountId() {
        return accountId;
    }

    public int getAccountReplyStatus() {
        return accountReplyStatus;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public int getId() {
        return id;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAccountReplyStatus(int accountReplyStatus) {
        this.accountReplyStatus = accountReplyStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setId(int id) {
        this.id = id;
    }
}
