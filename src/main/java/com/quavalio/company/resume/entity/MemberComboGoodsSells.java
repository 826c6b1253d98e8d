/*
 * Serializable pair of a long id and a long remaining value. UserPersonalCenterEntity holds it as
 * memberComboGoodsSells.
 */
package com.quavalio.company.resume.entity;

import java.io.Serializable;

public class MemberComboGoodsSells implements Serializable {
    public long memberComboGoodsSellsId;
    /**
     * No unit or scale is applied to this value in the class, and toString prints the raw number.
     */
    public long residueValue;

    public long getMemberComboGoodsSellsId() {
        return memberComboGoodsSellsId;
    }

    public long getResidueValue() {
        return residueValue;
    }

    public void setMemberComboGoodsSellsId(long memberComboGoodsSellsId) {
        this.memberComboGoodsSellsId = memberComboGoodsSellsId;
    }

    public void setResidueValue(long residueValue) {
        this.residueValue = residueValue;
    }

    @Override
    public String toString() {
        return "MemberComboGoodsSells{" +
                "memberComboGoodsSellsId=" + memberComboGoodsSellsId +
                ", residueValue=" + residueValue +
                '}';
    }
}
