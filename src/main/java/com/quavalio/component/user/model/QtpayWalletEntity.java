/*
 * Holds a wallet summary: balance and frozen amount as Strings, bond status and a display flag as
 * ints, plus message texts. Every getter and setter passes its field straight through, and
 * toString prints all eight fields. Because the money values are text, any comparison such as
 * balance against frozenMoney needs parsing first.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

public class QtpayWalletEntity  implements Serializable {

    public String balance;
    public String companyBondMsg;
    public String companyBondOfficial;
    /**
     * An int status whose default, 0, is also what an instance reports when no status was set.
     */
    public int companyBondStatus;
    public String frozenMoney;
    /**
     * Text rather than a boolean, so callers must compare its string value; null means it was
     * never set.
     */
    public String passwordSetted;
    public String notice;
    /**
     * An int, not a boolean; nothing here limits it to 0 or 1.
     */
    public int companyBondShowed; //是否展示保证金模块

    public String getBalance() {
        return balance;
    }

    public String getCompanyBondMsg() {
        return companyBondMsg;
    }

    public String getCompanyBondOfficial() {
        return companyBondOfficial;
    }

    public int getCompanyBondShowed() {
        return companyBondShowed;
    }

    public int getCompanyBondStatus() {
        return companyBondStatus;
    }

    public String getFrozenMoney() {
        return frozenMoney;
    }

    public String getNotice() {
        return notice;
    }

    public String getPasswordSetted() {
        return passwordSetted;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCompanyBondMsg(String companyBondMsg) {
        this.companyBondMsg = companyBondMsg;
    }

    public void setCompanyBondOfficial(String companyBondOfficial) {
        this.companyBondOfficial = companyBondOfficial;
    }

    public void setCompanyBondShowed(int companyBondShowed) {
        this.companyBondShowed = companyBondShowed;
    }

    public void setCompanyBondStatus(int companyBondStatus) {
        this.companyBondStatus = companyBondStatus;
    }

    public void setFrozenMoney(String frozenMoney) {
        this.frozenMoney = frozenMoney;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPasswordSetted(String passwordSetted) {
        this.passwordSetted = passwordSetted;
    }

    /**
     * Strings print quoted and ints bare, for example companyBondStatus=1, balance='0.00'.
     */
    @Override
    public String toString() {
        return "QtpayWalletEntity{" +
                "balance='" + balance + '\'' +
                ", companyBondMsg='" + companyBondMsg + '\'' +
                ", companyBondOfficial='" + companyBondOfficial + '\'' +
                ", companyBondStatus=" + companyBondStatus +
                ", frozenMoney='" + frozenMoney + '\'' +
                ", passwordSetted='" + passwordSetted + '\'' +
                ", notice='" + notice + '\'' +
                ", companyBondShowed=" + companyBondShowed +
                '}';
    }
}
