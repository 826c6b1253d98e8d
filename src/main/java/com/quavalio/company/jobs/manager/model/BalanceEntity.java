/*
 * Wraps a single account balance held as a String rather than a number, so any arithmetic on it
 * needs parsing first.
 */
package com.quavalio.company.jobs.manager.model;

public class BalanceEntity {
    public String accountBalance;

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }
}
