/*
 * Plain holder for a job id, town id and name, member type and the c1, c2 and c1Name values, each
 * with a getter and setter that only touch the public field.
 */
package com.quavalio.company.lib.bean;

public class CheckMemberCityBean {
    public String partJobId;
    public long c1;
    public String c2;
    /**
     * townId is a primitive int and c1 a long, so an unset value reads as 0, unlike the String
     * fields, which stay null.
     */
    public int townId;
    public String townName;
    public String memberType;
    public String c1Name;

    public long getC1() {
        return c1;
    }

    public String getC1Name() {
        return c1Name;
    }

    public String getC2() {
        return c2;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getPartJobId() {
        return partJobId;
    }

    public int getTownId() {
        return townId;
    }

    public String getTownName() {
        return townName;
    }

    public void setC1(long c1) {
        this.c1 = c1;
    }

    public void setC1Name(String c1Name) {
        this.c1Name = c1Name;
    }

    public void setC2(String c2) {
        this.c2 = c2;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public void setPartJobId(String partJobId) {
        this.partJobId = partJobId;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }
}
