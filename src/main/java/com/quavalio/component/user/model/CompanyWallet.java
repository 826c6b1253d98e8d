/*
 * Serializable wallet snapshot: a notice text, frozen money and balance as strings, and a flag for
 * whether a password is set, each with a getter and setter, plus a toString.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

public class CompanyWallet implements Serializable {

    public String notice;
    /**
     * Amounts are Strings, so comparing or summing them needs parsing first; nothing here does it.
     */
    public String frozenMoney;
    public String balance;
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
     * Prints balance, frozenMoney and notice quoted and passwordSetted bare, in an order that
     * differs from the field order.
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
