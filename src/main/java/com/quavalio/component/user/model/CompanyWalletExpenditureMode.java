/*
 * Serializable record for one wallet expenditure entry: time, user name, money, remark,
 * description and type, all kept as strings with plain getters and setters.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

public class CompanyWalletExpenditureMode implements Serializable {

    /**
     * Text, not a parsed date, so sorting it as a String orders by characters rather than by time.
     */
    public String expenditureTime;
    public String userName;
    public String money;
    public String remark;
    public String desc;
    /**
     * A String rather than an int or enum, so any branching on it compares text.
     */
    public String type;

    public String getDesc() {
        return desc;
    }

    public String getExpenditureTime() {
        return expenditureTime;
    }

    public String getMoney() {
        return money;
    }

    public String getRemark() {
        return remark;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExpenditureTime(String expenditureTime) {
        this.expenditureTime = expenditureTime;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
