/*
 * Plain holder for rate, member amount, tip text, a switch and their current values, each reached
 * through a getter and setter that only read or write the public field.
 */
package com.quavalio.company.lib.bean;

public class CardRateResp {
    /**
     * Unset int fields read as 0 and exchangeSwitch as false, so a zero here cannot be told apart
     * from a value that was never filled in.
     */
    public int rate;
    public int memberAmount;
    public String rateTip;
    public boolean exchangeSwitch;
    public int currentRate;
    public int currentMemberAmount;
    public int showEd;

    public int getCurrentMemberAmount() {
        return currentMemberAmount;
    }

    public int getCurrentRate() {
        return currentRate;
    }

    public int getMemberAmount() {
        return memberAmount;
    }

    public int getRate() {
        return rate;
    }

    public String getRateTip() {
        return rateTip;
    }

    public int getShowEd() {
        return showEd;
    }

    public boolean isExchangeSwitch() {
        return exchangeSwitch;
    }

    public void setCurrentMemberAmount(int currentMemberAmount) {
        this.currentMemberAmount = currentMemberAmount;
    }

    public void setCurrentRate(int currentRate) {
        this.currentRate = currentRate;
    }

    public void setExchangeSwitch(boolean exchangeSwitch) {
        this.exchangeSwitch = exchangeSwitch;
    }

    public void setMemberAmount(int memberAmount) {
        this.memberAmount = memberAmount;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setRateTip(String rateTip) {
        this.rateTip = rateTip;
    }

    public void setShowEd(int showEd) {
        this.showEd = showEd;
    }
}
