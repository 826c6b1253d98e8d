/*
 * Serializable record of a member combo goods sale, keeping its id and residue value as longs.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

public class MemberComboGoodsSells implements Serializable {

    public long memberComboGoodsSellsId;
    /**
     * Primitive long, so it stays 0 when never set.
     */
    public long residueValue;

    public long getMemberComboGoodsSellsId() {
        return memberComboGoodsSellsId;
    }

    public void setMemberComboGoodsSellsId(final long memberComboGoodsSellsId) {
        this.memberComboGoodsSellsId = memberComboGoodsSellsId;
    }

    public long getResidueValue() {
        return residueValue;
    }

    public void setResidueValue(final long residueValue) {
        this.residueValue = residueValue;
    }

    /**
     * For id 5 and residue 0 this returns MemberComboGoodsSells{memberComboGoodsSellsId=5,
     * residueValue=0}.
     */
    @Override
    public String toString() {
        return "MemberComboGoodsSells{" +
                "memberComboGoodsSellsId=" + memberComboGoodsSellsId +
                ", residueValue=" + residueValue +
                '}';
    }
}
