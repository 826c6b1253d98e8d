/*
 * Serializable wallet data, with the balance and frozen amount kept as strings, a notice text and
 * a flag for whether a password is set. UserPersonalCenterEntity nests it as companyWallet.
 */
package com.quavalio.company.resume.entity;

import java.io.Serializable;

public class CompanyWallet implements Serializable {

    /**
     * The amounts are strings, so any arithmetic or comparison needs parsing by the caller.
     */
    public String balance;

    public String frozenMoney;

    public String notice;

    public boolean passwordSetted;

    public String getBalance() {
        return balance;
    }

    public String getFrozenMoney() {
        return frozenMoney;
    }

    public String getNotice() {
        return notice;
    }

    public boolean isPasswordSetted() {
        return passwordSetted;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setFrozenMoney(String frozenMoney) {
        this.frozenMoney = frozenMoney;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPasswordSetted(boolean passwordSetted) {
        this.passwordSetted = passwordSetted;
    }

    /**
     * Wraps the three string fields in quotes, so a null balance prints as balance='null'.
     */
    @Override
    public String toString() {
        return "CompanyWallet{" +
                "balance='" + balance + '\'' +
                ", frozenMoney='" + frozenMoney + '\'' +
                ", notice='" + notice + '\'' +
                ", passwordSetted=" + passwordSetted +
                '}';
    }
}
