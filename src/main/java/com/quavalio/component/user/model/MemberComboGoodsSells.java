/*
 * Pairs an id with a remaining amount, both longs, with plain accessors and a toString.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

/**
 * 会员拥有商品剩余量
 */
public class MemberComboGoodsSells implements Serializable {

    public long memberComboGoodsSellsId;
    /**
     * A primitive long, so a missing value reads as 0 and cannot be told apart from nothing left.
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

    /**
     * Prints both numbers bare, for example memberComboGoodsSellsId=5, residueValue=0.
     */
    @Override
    public String toString() {
        return "MemberComboGoodsSells{" +
                "memberComboGoodsSellsId=" + memberComboGoodsSellsId +
                ", residueValue=" + residueValue +
                '}';
    }
}
