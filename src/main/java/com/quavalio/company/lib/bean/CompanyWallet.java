/*
 * Serializable wallet summary with balance, frozen amount, a notice text and a password flag, plus
 * plain accessors and a toString of all four fields.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

public class CompanyWallet implements Serializable {

    /**
     * Amounts are kept as Strings exactly as they were set, so no number parsing or rounding
     * happens in this class.
     */
    public String balance;
    public String frozenMoney; // 冻结金额
    public String notice;// 提现备注
    public boolean passwordSetted;//是否设置密码，true：已设置，false：未设置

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
