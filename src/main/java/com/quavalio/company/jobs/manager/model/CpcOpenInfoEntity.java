/*
 * Holds the settings for opening cpc: a click count, a list of viewer counts with its unit and
 * tip, and a discount with its tip. Fields are public with plain getters and setters. toString
 * prints every field, quoting the text ones, which makes it useful for logs.
 */
package com.quavalio.company.jobs.manager.model;

import java.io.Serializable;
import java.util.List;

public class CpcOpenInfoEntity implements Serializable {
    //点击数
    public int clickCount;
    //浏览人数折扣
    public Number viewDiscount;
    //浏览人数优惠提示
    public String viewDiscountTip;
    //浏览人数
    public List<Integer> viewPersons;
    //浏览人数提示
    public String viewTip;
    //浏览人数单位
    public String viewUnit;

    public int getClickCount() {
        return clickCount;
    }

    /**
     * viewDiscount is typed Number, so it may be whole or fractional, and it may be null; callers
     * pick intValue or doubleValue themselves and must check for null first.
     */
    public Number getViewDiscount() {
        return viewDiscount;
    }

    public String getViewDiscountTip() {
        return viewDiscountTip;
    }

    /**
     * The list is returned by reference, so a caller that changes it changes this object's data as
     * well.
     */
    public List<Integer> getViewPersons() {
        return viewPersons;
    }

    public String getViewTip() {
        return viewTip;
    }

    public String getViewUnit() {
        return viewUnit;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setViewDiscount(Number viewDiscount) {
        this.viewDiscount = viewDiscount;
    }

    public void setViewDiscountTip(String viewDiscountTip) {
        this.viewDiscountTip = viewDiscountTip;
    }

    public void setViewPersons(List<Integer> viewPersons) {
        this.viewPersons = viewPersons;
    }

    public void setViewTip(String viewTip) {
        this.viewTip = viewTip;
    }

    public void setViewUnit(String viewUnit) {
        this.viewUnit = viewUnit;
    }

    /**
     * String concatenation prints null fields as the word null, and viewPersons prints through
     * List.toString, for example [100, 200].
     */
    @Override
    public String toString() {
        return "CpcOpenInfoEntity{" +
                "clickCount=" + clickCount +
                ", viewDiscount=" + viewDiscount +
                ", viewDiscountTip='" + viewDiscountTip + '\'' +
                ", viewPersons=" + viewPersons +
                ", viewTip='" + viewTip + '\'' +
                ", viewUnit='" + viewUnit + '\'' +
                '}';
    }
}
