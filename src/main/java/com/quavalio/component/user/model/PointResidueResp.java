/*
 * Holds three separate int amounts with getters and setters; no total or remainder is derived
 * here, and an amount that is never set stays 0.
 */
package com.quavalio.component.user.model;

public class PointResidueResp {

    public int giveResidueAmount;

    /**
     * Sits between the two residue amounts but no method here combines it with them.
     */
    public int memberAmount;

    public int rechargeResidueAmount;

    public int getGiveResidueAmount() {
        return giveResidueAmount;
    }

    public int getMemberAmount() {
        return memberAmount;
    }

    public int getRechargeResidueAmount() {
        return rechargeResidueAmount;
    }

    public void setGiveResidueAmount(int giveResidueAmount) {
        this.giveResidueAmount = giveResidueAmount;
    }

    public void setMemberAmount(int memberAmount) {
        this.memberAmount = memberAmount;
    }

    public void setRechargeResidueAmount(int rechargeResidueAmount) {
        this.rechargeResidueAmount = rechargeResidueAmount;
    }
}
