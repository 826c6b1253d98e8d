/*
 * Holds one purchasable package as plain data, with public fields, matching getters and setters,
 * and no logic, validation or derived values. It is Serializable, so instances can be passed whole
 * wherever Java serialization is used.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

/**
 * description:套餐数据
 */
public class GoodsBean implements Serializable {
    public String buyDesc;
    public int comboId;
    public int countValue;
    public String limitation;
    public String name;
    /**
     * All three price fields are Strings, so this class does no arithmetic on them. A caller that
     * compares or totals prices must parse them itself, and an unset price is null rather than
     * zero.
     */
    public String price;
    public String showPrice;
    public String singlePrice;

    public String getBuyDesc() {
        return buyDesc;
    }

    public int getComboId() {
        return comboId;
    }

    public int getCountValue() {
        return countValue;
    }

    public String getLimitation() {
        return limitation;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public void setBuyDesc(String buyDesc) {
        this.buyDesc = buyDesc;
    }

    public void setComboId(int comboId) {
        this.comboId = comboId;
    }

    public void setCountValue(int countValue) {
        this.countValue = countValue;
    }

    public void setLimitation(String limitation) {
        this.limitation = limitation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }
}
