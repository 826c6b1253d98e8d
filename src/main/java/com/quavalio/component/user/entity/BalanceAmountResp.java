/*
 * Holds an account balance as a whole-number long, readable directly or through its accessors.
 */
package com.quavalio.component.user.entity;

/**
 *C端账户余额查询
 * */

public class BalanceAmountResp {
    public long balanceAmount;

    public long getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(long balanceAmount) {
        this.balanceAmount = balanceAmount;
    }
}
