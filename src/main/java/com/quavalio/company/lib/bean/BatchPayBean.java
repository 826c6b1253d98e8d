/*
 * Pairs one application id with the amount to pay for it; the accessors simply read and write the
 * two public fields.
 */
package com.quavalio.company.lib.bean;

public class BatchPayBean {

    public long applyId; //报名ID
    public double money; //发薪金额

    public long getApplyId() {
        return applyId;
    }

    public void setApplyId(long applyId) {
        this.applyId = applyId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
