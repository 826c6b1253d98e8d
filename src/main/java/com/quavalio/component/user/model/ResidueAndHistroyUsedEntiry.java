/*
 * Holds the remaining and historically used amounts, a count, a unit price, a first-recharge flag
 * and a floor tip, all behind plain accessors. The amounts and price are Strings, so arithmetic
 * such as count times unit price needs parsing. There is no toString, so printing shows only the
 * class name and hash.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

/**
 *续费列表，请求剩余价值和历史使用价值接口
 */
public class ResidueAndHistroyUsedEntiry implements Serializable {

    public int countValue;//计数，计算个数
    public String historyUsedValue;//历史使用价值数量
    public String residueValue;//剩余价值数量
    public String singlePrice;//单个价值

    /**
     * Defaults to false, so an unset instance reads as not a first recharge.
     */
    public boolean  firstRecharge;

    public String floorTip;

    public int getCountValue() {
        return countValue;
    }

    public boolean getFirstRecharge() {
        return firstRecharge;
    }

    public String getFloorTip() {
        return floorTip;
    }

    public String getHistoryUsedValue() {
        return historyUsedValue;
    }

    public String getResidueValue() {
        return residueValue;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public void setCountValue(int countValue) {
        this.countValue = countValue;
    }


    public void setFirstRecharge(boolean firstRecharge) {
        this.firstRecharge = firstRecharge;
    }

    public void setFloorTip(String floorTip) {
        this.floorTip = floorTip;
    }

    public void setHistoryUsedValue(String historyUsedValue) {
        this.historyUsedValue = historyUsedValue;
    }

    public void setResidueValue(String residueValue) {
        this.residueValue = residueValue;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }
}
