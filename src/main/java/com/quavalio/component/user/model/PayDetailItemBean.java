/*
 * Holds one payment detail row: a name, school and logo with an amount and a time, behind plain
 * getters and setters. The class is not Serializable.
 */
package com.quavalio.component.user.model;

import com.quavalio.company.lib.bean.MapBean;

public class PayDetailItemBean {
    public String createTime;

    public String logo;

    /**
     * A double, so sums of many amounts can pick up binary rounding; for example, 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    public double money;

    public String name;

    public String schoolName;

    /**
     * Kept as a MapBean instead of text; nothing here reads inside it.
     */
    public MapBean sex;

    public String getCreateTime() {
        return createTime;
    }

    public String getLogo() {
        return logo;
    }

    public double getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public MapBean getSex() {
        return sex;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSex(MapBean sex) {
        this.sex = sex;
    }
}
