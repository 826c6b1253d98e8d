/*
 * Membership data made of a numeric member type, a deadline string and a list of rights, where
 * each right carries a title, an amount and a unit as text.
 */
package com.quavalio.company.lib.bean;

import java.util.List;

public class MemberShipBean {

    public int memberType;
    /**
     * Held as raw text; this class does no date parsing or comparison.
     */
    public String deadLine;
    /**
     * Null until set, so code that walks the list has to handle the null case.
     */
    public List<RightsBean> rights;

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(final int memberType) {
        this.memberType = memberType;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(final String deadLine) {
        this.deadLine = deadLine;
    }

    public List<RightsBean> getRights() {
        return rights;
    }

    public void setRights(final List<RightsBean> rights) {
        this.rights = rights;
    }

    /**
     * One right; amount is a string, so any arithmetic needs parsing first, and the unit only
     * labels it.
     */
    public static class RightsBean {

        public String title;
        public String amount;
        public String unit;

        public String getTitle() {
            return title;
        }

        public void setTitle(final String title) {
            this.title = title;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(final String amount) {
            this.amount = amount;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(final String unit) {
            this.unit = unit;
        }
    }
}
